/*
 * Maps an index to a non-null key that key computes from the invoice at that index.
 */
package wang.joey.invoicemanager.ui.history

import wang.joey.invoicemanager.data.entity.InvoiceItem

internal class ArchiveDetailItemKeyAdapter(private val key: (InvoiceItem) -> Any, private val items: List<InvoiceItem>) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
