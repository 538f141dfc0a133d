/*
 * Resolves a lazy-list index to a content type by applying contentType to the item at that index
 * in items.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

class ItemContentTypeLookup(
    private val contentType: (InvoiceItem) -> Any?,
    private val items: List<InvoiceItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
