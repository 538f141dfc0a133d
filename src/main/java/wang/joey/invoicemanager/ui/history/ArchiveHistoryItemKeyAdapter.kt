/*
 * Maps an index to a non-null key that key computes from the batch at that index.
 */
package wang.joey.invoicemanager.ui.history

import wang.joey.invoicemanager.data.entity.ArchiveBatch

internal class ArchiveHistoryItemKeyAdapter(private val key: (ArchiveBatch) -> Any, private val items: List<ArchiveBatch>) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
