/*
 * Holds the screen state for the list of active invoices and turns user actions into state changes
 * or repository calls. Dialog flags and the search text live in private MutableStateFlows. They
 * are merged with the repository's active-item flow into one uiState StateFlow. Actions that
 * change data launch repository calls in viewModelScope and change no list state themselves, so
 * the list updates only when getActiveInvoiceItems() emits again.
 */
package wang.joey.invoicemanager.ui.active

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem
import wang.joey.invoicemanager.data.repository.InvoiceRepository

class ActiveInvoiceViewModel(
    private val repository: InvoiceRepository
) : ViewModel() {

    /**
     * The query is only copied into uiState; items are not filtered by it here.
     */
    private val _searchQuery = MutableStateFlow("")
    private val _isAddDialogOpen = MutableStateFlow(false)
    /** null = 添加模式，非 null = 编辑模式 */
    private val _editingItem = MutableStateFlow<InvoiceItem?>(null)
    private val _isArchiveDialogOpen = MutableStateFlow(false)
    private val _isArchivingMode = MutableStateFlow(false)
    /**
     * 追加发票的目标批次。
     * null 表示非追加模式；非 null 表示正在以追加模式打开对话框。
     */
    private val _appendPickerBatch = MutableStateFlow<ArchiveBatch?>(null)

    /**
     * Bundling the five dialog flows first keeps the uiState combine down to three inputs.
     */
    private val _dialogState = combine(
        _isAddDialogOpen,
        _editingItem,
        _isArchiveDialogOpen,
        _isArchivingMode,
        _appendPickerBatch
    ) { addOpen, editingItem, archiveOpen, isArchiving, pickerBatch ->
        DialogState(addOpen, editingItem, archiveOpen, isArchiving, pickerBatch)
    }

    /**
     * Both totals come from the same emission: amounts 10.0 (checked) and 5.5 (unchecked) give
     * checkedTotal 10.0, overallTotal 15.5, checkedCount 1 and totalCount 2. WhileSubscribed(5000)
     * keeps the upstream running for five seconds after the last collector leaves, and the empty
     * default state is shown until the first emission.
     */
    val uiState: StateFlow<ActiveInvoiceUiState> = combine(
        repository.getActiveInvoiceItems(),
        _searchQuery,
        _dialogState
    ) { activeItems, searchQuery, dialogState ->
        val checkedItems = activeItems.filter { it.isChecked }
        ActiveInvoiceUiState(
            items = activeItems,
            searchQuery = searchQuery,
            checkedTotal = checkedItems.sumOf { it.amount },
            overallTotal = activeItems.sumOf { it.amount },
            checkedCount = checkedItems.size,
            totalCount = activeItems.size,
            isAddDialogOpen = dialogState.isAddDialogOpen,
            editingItem = dialogState.editingItem,
            isArchiveDialogOpen = dialogState.isArchiveDialogOpen,
            isArchivingMode = dialogState.isArchivingMode,
            appendPickerBatch = dialogState.appendPickerBatch
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ActiveInvoiceUiState()
    )

    fun onToggleChecked(itemId: Long, isChecked: Boolean) {
        // No state is changed here; the list refreshes when getActiveInvoiceItems() emits again.
        viewModelScope.launch {
            repository.toggleInvoiceItemChecked(itemId, isChecked)
        }
    }

    fun onAddInvoice(title: String, amount: Double, sourceTag: String) {
        viewModelScope.launch {
            // The timestamp is taken when the coroutine runs, at minute precision in the device
            // locale; new items always start unchecked.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
            repository.insertInvoiceItem(
                InvoiceItem(
                    title = title.trim(),
                    amount = amount,
                    sourceTag = sourceTag.trim(),
                    date = now,
                    isChecked = false
                )
            )
        }
    }

    /**
     * The item is stored exactly as passed, so the caller must supply the already edited copy.
     */
    fun onUpdateInvoice(item: InvoiceItem) {
        viewModelScope.launch {
            repository.updateInvoiceItem(item)
        }
    }

    fun onDeleteInvoice(itemId: Long) {
        viewModelScope.launch {
            repository.deleteInvoiceItemById(itemId)
        }
    }

    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
    }

    /**
     * The item is set before the dialog opens, so an open dialog never shows the wrong mode.
     */
    fun onOpenAddDialog(editingItem: InvoiceItem? = null) {
        _editingItem.value = editingItem
        _isAddDialogOpen.value = true
    }

    /**
     * The flag is cleared before the item, so the dialog closes before it falls back to add mode.
     */
    fun onCloseAddDialog() {
        _isAddDialogOpen.value = false
        _editingItem.value = null
    }

    /** 打开追加发票选择对话框，目标批次确定 */
    fun onOpenAppendPicker(batch: ArchiveBatch) {
        _appendPickerBatch.value = batch
    }

    fun onCloseAppendPicker() {
        _appendPickerBatch.value = null
    }

    fun onConfirmAppendItems(itemIds: List<Long>) {
        // Does nothing when no batch is picked, and the batch is captured before the coroutine
        // starts.
        val batch = _appendPickerBatch.value ?: return
        viewModelScope.launch {
            repository.moveActiveInvoicesToBatch(batchId = batch.id, itemIds = itemIds)
            // The picker closes only after the move returns; if the move throws, this line is not
            // reached.
            onCloseAppendPicker()
        }
    }

    fun onOpenArchiveDialog() {
        _isArchiveDialogOpen.value = true
    }

    fun onCloseArchiveDialog() {
        _isArchiveDialogOpen.value = false
    }

    fun onEnterArchiveMode() {
        _isArchivingMode.value = true
    }

    fun onExitArchiveMode() {
        _isArchivingMode.value = false
    }

    /**
     * Both the dialog and archive mode are cleared only after archiving returns.
     */
    fun onConfirmArchive(batchName: String) {
        viewModelScope.launch {
            repository.archiveActiveCheckedItems(batchName)
            onCloseArchiveDialog()
            _isArchivingMode.value = false
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds this ViewModel, hence the unchecked
         * cast.
         */
        fun provideFactory(repository: InvoiceRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ActiveInvoiceViewModel(repository) as T
                }
            }
        }
    }
}
