/*
 * Holds an immutable snapshot of which dialogs are open, the item being edited and the
 * append-picker batch, all closed or null by default.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

internal data class DialogState(
    val isAddDialogOpen: Boolean = false,
    val editingItem: InvoiceItem? = null,
    val isArchiveDialogOpen: Boolean = false,
    val isArchivingMode: Boolean = false,
    val appendPickerBatch: ArchiveBatch? = null
)
