/*
 * Maps an index to a content type by passing the invoice at that index to contentType.
 */
package wang.joey.invoicemanager.ui.history

import wang.joey.invoicemanager.data.entity.InvoiceItem

internal class ArchiveDetailItemContentType(private val contentType: (InvoiceItem) -> Any?, private val items: List<InvoiceItem>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
