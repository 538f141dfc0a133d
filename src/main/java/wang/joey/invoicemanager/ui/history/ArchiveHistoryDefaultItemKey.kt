/*
 * Returns null for every item and ignores its argument.
 */
package wang.joey.invoicemanager.ui.history

internal object ArchiveHistoryDefaultItemKey : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? = null
}
