/*
 * A no-argument callback that forwards its stored invoice item to the dialog-opening callback.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

internal class ItemOpenDialogAction(
    private val onOpenAddDialog: (InvoiceItem) -> kotlin.Unit,
    private val item: InvoiceItem,
) : () -> kotlin.Unit {
    override fun invoke(
    ) = onOpenAddDialog(item)
}
