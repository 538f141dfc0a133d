package wang.joey.invoicemanager.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import wang.joey.invoicemanager.data.entity.ArchiveBatch

/**
 * The click passes the batch read at that index when the row composed, not the index.
 */
internal class ArchiveHistoryItemContent(private val items: List<ArchiveBatch>, private val onSelectBatch: (ArchiveBatch) -> Unit) {

    // Row content for the archive batch list; a click selects the batch.
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val batch = items[index]
        ArchiveBatchCard(
            batch = batch,
            onClick = { onSelectBatch(batch) },
        )
    }
}
