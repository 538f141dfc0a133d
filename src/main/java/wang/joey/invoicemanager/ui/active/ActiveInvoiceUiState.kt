/*
 * Immutable snapshot of the active-invoice screen: the invoice list, the search text, totals and
 * counts, and dialog flags. The totals and counts are stored as given and are not derived from
 * items here. getFilteredItems builds the visible rows from items and searchQuery on every call,
 * and the two split properties divide those rows by isChecked.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

data class ActiveInvoiceUiState(
    val items: List<InvoiceItem> = emptyList(),
    val searchQuery: String = "",
    val checkedTotal: Double = 0.0,
    val overallTotal: Double = 0.0,
    val checkedCount: Int = 0,
    val totalCount: Int = 0,
    val isAddDialogOpen: Boolean = false,
    val editingItem: InvoiceItem? = null,
    val isArchiveDialogOpen: Boolean = false,
    val isArchivingMode: Boolean = false,
    val appendPickerBatch: ArchiveBatch? = null,
) {
    fun getItemCountText(): String {
        return "已勾选 $checkedCount/$totalCount 项"
    }

    fun getFilteredItems(): List<InvoiceItem> {
        // A query that is empty or only whitespace keeps every item. Otherwise a row matches when
        // its title, sourceTag or date contains the query, ignoring case; for example, "abc"
        // matches the title "ABCD".
        if (searchQuery.isBlank()) return items
        return items.filter {
            it.title.contains(searchQuery, ignoreCase = true) ||
                    it.sourceTag.contains(searchQuery, ignoreCase = true) ||
                    it.date.contains(searchQuery, ignoreCase = true)
        }
    }

    /**
     * These getters filter again on each read, so reading both scans items three times.
     */
    val itemsToPrint get() = getFilteredItems().filter { !it.isChecked }
    val itemsPrinted get() = getFilteredItems().filter { it.isChecked }
}
