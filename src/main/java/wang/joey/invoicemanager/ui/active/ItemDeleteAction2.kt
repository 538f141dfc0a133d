/*
 * Holds one invoice item and the shared delete-target state, and on each invocation passes both to
 * setItemToDelete.
 */
package wang.joey.invoicemanager.ui.active

import androidx.compose.runtime.MutableState
import wang.joey.invoicemanager.data.entity.InvoiceItem

internal class ItemDeleteAction2(
    private val item: InvoiceItem,
    private val itemToDeleteDelegate: MutableState<InvoiceItem?>,
) : () -> kotlin.Unit {
    override fun invoke(
    ) {
        return setItemToDelete(itemToDeleteDelegate,item)
    }
}
