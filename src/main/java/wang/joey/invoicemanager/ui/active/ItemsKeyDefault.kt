/*
 * A key function that ignores its argument and always returns null.
 */
package wang.joey.invoicemanager.ui.active

object ItemsKeyDefault : (Any?) -> Nothing? {
    override operator fun invoke(
      item: Any?,
    ): Nothing? {
        return null
    }
}
