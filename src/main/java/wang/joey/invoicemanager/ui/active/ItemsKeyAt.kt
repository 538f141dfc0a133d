/*
 * Maps a list index to key of the item at that index; an out-of-range index throws.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

class ItemsKeyAt(
    private val key: (InvoiceItem) -> Any?,
    private val items: List<InvoiceItem>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = key(items[it])
}
