/*
 * Maps a list index to contentType of the item at that index; an out-of-range index throws.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

class ItemsContentTypeAt(
    private val contentType: (InvoiceItem) -> Any?,
    private val items: List<InvoiceItem>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = contentType(items[it])
}
