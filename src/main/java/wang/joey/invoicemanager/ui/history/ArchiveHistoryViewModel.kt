/*
 * Exposes the archive history screen's state as one StateFlow. It builds that state from three
 * flows: the repository's batch list, the batch picked for detail, and that batch's invoice items.
 * onSelectBatch and onDismissDetail only write _selectedBatch. flatMapLatest then swaps the item
 * query, and combine rebuilds the whole state. The factory creates the view model with a
 * repository passed in.
 */
package wang.joey.invoicemanager.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem
import wang.joey.invoicemanager.data.repository.InvoiceRepository

/**
 * 归档历史页 ViewModel
 */
class ArchiveHistoryViewModel(
    private val repository: InvoiceRepository
) : ViewModel() {

    /** 当前查看详情的归档批次 */
    private val _selectedBatch = MutableStateFlow<ArchiveBatch?>(null)

    /** 当前批次下的发票列表 */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _selectedBatchItems: Flow<List<InvoiceItem>> = _selectedBatch.flatMapLatest { batch ->
        if (batch != null) {
            // flatMapLatest cancels the previous batch's item query when another batch is
            // selected, so an older batch's items never appear under the new one.
            repository.getArchivedInvoiceItems(batch.id)
        } else {
            // With nothing selected an empty list is emitted, so combine still gets a value from
            // every source and can emit.
            flowOf(emptyList())
        }
    }

    /**
     * Subscribers see the empty initialValue until every source has emitted once. WhileSubscribed
     * keeps upstream running five seconds after the last collector leaves. Totals sum every batch,
     * e.g. amounts 1250.0 and 680.5 give 1930.5, and counts 5 and 3 give 8. The selected batch is
     * swapped for the list entry with the same id, falling back to the stored copy if none is
     * found.
     */
    val uiState: StateFlow<ArchiveHistoryUiState> = combine(
        repository.getAllArchiveBatches(),
        _selectedBatch,
        _selectedBatchItems
    ) { batches, selectedBatch, batchItems ->
        ArchiveHistoryUiState(
            batches = batches,
            totalArchivedAmount = batches.sumOf { it.totalAmount },
            totalArchivedCount = batches.sumOf { it.itemCount },
            selectedBatch = selectedBatch?.let { sb ->
                // 从最新列表中取最新数据
                batches.find { it.id == sb.id } ?: sb
            },
            selectedBatchItems = batchItems,
            isDetailBottomSheetOpen = selectedBatch != null
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ArchiveHistoryUiState()
    )

    /** 查看归档批次详情 */
    fun onSelectBatch(batch: ArchiveBatch) {
        // This also opens the detail sheet, since isDetailBottomSheetOpen is true whenever a batch
        // is selected.
        _selectedBatch.value = batch
    }

    /** 关闭归档批次详情 */
    fun onDismissDetail() {
        // Clearing the selection closes the sheet and resets the item list to empty.
        _selectedBatch.value = null
    }

    companion object {
        fun provideFactory(repository: InvoiceRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored, so this factory always builds this view model
                    // whatever class is requested.
                    return ArchiveHistoryViewModel(repository) as T
                }
            }
        }
    }
}
