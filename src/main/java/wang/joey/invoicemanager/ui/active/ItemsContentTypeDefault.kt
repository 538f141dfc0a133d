/*
 * A content-type function that ignores its argument and always returns null.
 */
package wang.joey.invoicemanager.ui.active

object ItemsContentTypeDefault : (Any?) -> Nothing? {
    override operator fun invoke(
      item: Any?,
    ): Nothing? {
        return null
    }
}
