/*
 * Ignores its argument and returns null for every input.
 */
package wang.joey.invoicemanager.ui.active

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
