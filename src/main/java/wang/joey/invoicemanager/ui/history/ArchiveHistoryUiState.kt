/*
 * Holds archive history data in one value whose defaults are no batches, zero totals, no selected
 * batch, no selected invoices and a closed detail sheet.
 */
package wang.joey.invoicemanager.ui.history

import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

data class ArchiveHistoryUiState(
    val batches: List<ArchiveBatch> = emptyList(),
    val totalArchivedAmount: Double = 0.0,
    val totalArchivedCount: Int = 0,
    val selectedBatch: ArchiveBatch? = null,
    val selectedBatchItems: List<InvoiceItem> = emptyList(),
    val isDetailBottomSheetOpen: Boolean = false,
)
