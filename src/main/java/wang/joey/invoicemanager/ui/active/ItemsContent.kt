/*
 * Renders the item at index as a checkable InvoiceListItem, and wires its toggle, edit and delete
 * callbacks to that row's item.
 */
package wang.joey.invoicemanager.ui.active

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import wang.joey.invoicemanager.data.entity.InvoiceItem

/**
 * Content of one row of the invoice item list, shown as a checkable entry.
 */
@Composable
fun LazyItemScope.ItemsContent(
    items: List<InvoiceItem>,
    index: Int,
    onToggleChecked: (Long, Boolean) -> Unit,
    onOpenAddDialog: (InvoiceItem) -> Unit,
    itemToDeleteDelegate: MutableState<InvoiceItem?>,
) {
    // Throws if index is outside the list, so the caller must pass a valid position.
    val item = items[index]
    // The listeners are remembered under their inputs, so recomposition reuses them. The delete
    // action is keyed only on item, so it keeps the first itemToDeleteDelegate it saw.
    InvoiceListItem(
        item,
        true,
        remember(onToggleChecked, item) { ItemCheckedListener(onToggleChecked, item) },
        remember(onOpenAddDialog, item) { ItemOpenDialogAction(onOpenAddDialog, item) },
        remember(item) { ItemDeleteAction(item, itemToDeleteDelegate) },
    )
}
