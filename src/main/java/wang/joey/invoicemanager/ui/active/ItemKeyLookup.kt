/*
 * Maps a lazy-list index to a row key by applying key to items[index]; an index out of range
 * throws.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

class ItemKeyLookup(
    private val key: (InvoiceItem) -> Any,
    private val items: List<InvoiceItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
