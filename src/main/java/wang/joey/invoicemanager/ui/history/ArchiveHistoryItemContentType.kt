/*
 * Maps an index to a content type by passing the batch at that index to contentType.
 */
package wang.joey.invoicemanager.ui.history

import wang.joey.invoicemanager.data.entity.ArchiveBatch

internal class ArchiveHistoryItemContentType(private val contentType: (ArchiveBatch) -> Any?, private val items: List<ArchiveBatch>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
