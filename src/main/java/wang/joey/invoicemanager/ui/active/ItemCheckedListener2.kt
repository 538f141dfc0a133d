/*
 * Turns a Boolean-only checked callback into a call that also reports the bound item's id.
 */
package wang.joey.invoicemanager.ui.active

import wang.joey.invoicemanager.data.entity.InvoiceItem

internal class ItemCheckedListener2(
    private val onToggleChecked: (id: Long, checked: Boolean) -> Unit,
    private val item: InvoiceItem,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onToggleChecked(item.id, checked)
    }
}
