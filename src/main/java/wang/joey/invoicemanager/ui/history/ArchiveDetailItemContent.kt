package wang.joey.invoicemanager.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import wang.joey.invoicemanager.data.entity.InvoiceItem

/**
 * Holds the list given at construction; a changed list needs a new instance.
 */
internal class ArchiveDetailItemContent(private val items: List<InvoiceItem>) {

    // Row content for the invoices of the selected archive batch.
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ArchivedInvoiceListItem(invoice = items[index])
    }
}
