/*
 * Builds the app's main screen: a bottom navigation bar of tabs with an add button, a content area
 * that shows either the active-invoice list or the archive history, and a layer of sheets and
 * dialogs drawn above both. The UI state of both view models is collected as lifecycle-aware
 * state, and apart from switching tabs, user actions are passed on to view-model methods rather
 * than handled here. The selected tab is the only local state. Whether each sheet or dialog is
 * shown comes from the active view model's state, so opening or closing one means calling that
 * view model.
 */
@file:JvmName("MainActivityKt")

package wang.joey.invoicemanager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import wang.joey.invoicemanager.ui.active.ActiveInvoiceScreen
import wang.joey.invoicemanager.ui.active.ActiveInvoiceViewModel
import wang.joey.invoicemanager.ui.active.AddInvoiceBottomSheet
import wang.joey.invoicemanager.ui.archive.AppendInvoicePickerSheet
import wang.joey.invoicemanager.ui.archive.ArchiveBatchDialog
import wang.joey.invoicemanager.ui.history.ArchiveHistoryScreen
import wang.joey.invoicemanager.ui.history.ArchiveHistoryViewModel

/**
 * 主页面：底部导航（含中间添加按钮）+ 发票/归档历史 Tab。
 */
@Composable
fun MainScreen(
    activeViewModel: ActiveInvoiceViewModel,
    historyViewModel: ArchiveHistoryViewModel,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the chosen tab across configuration changes and saved-state
    // restoration, starting on ACTIVE.
    var selectedTab by rememberSaveable { mutableStateOf(NavigationTab.ACTIVE) }

    // Each state recomposes this function when its flow emits, and collection pauses while the
    // lifecycle is below STARTED.
    val activeState by activeViewModel.uiState.collectAsStateWithLifecycle()
    val historyState by historyViewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            NavigationBar {
                // Bar items follow the enum's declaration order, and the add button is inserted
                // right after the entry at index 0.
                NavigationTab.entries.forEachIndexed { index, tab ->
                    val selected = selectedTab == tab
                    NavigationBarItem(
                        selected = selected,
                        onClick = { selectedTab = tab },
                        icon = {
                            Icon(
                                imageVector = if (selected) {
                                    tab.selectedIcon
                                } else {
                                    tab.unselectedIcon
                                },
                                contentDescription = tab.title
                            )
                        },
                        label = { Text(tab.title) }
                    )

                    // 第一个 Tab 之后插入中间的添加按钮
                    if (index == 0) {
                        // The add item is never shown as selected and passes null instead of an
                        // existing item to onOpenAddDialog, so it does not switch tabs.
                        NavigationBarItem(
                            selected = false,
                            onClick = { activeViewModel.onOpenAddDialog(null) },
                            icon = {
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = "添加发票"
                                )
                            },
                            label = { Text("添加") }
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = innerPadding.calculateBottomPadding()
                ),
            contentAlignment = Alignment.Center
        ) {
            // Only the selected tab's screen is in composition, so any remembered local state of
            // the other screen is dropped when tabs change.
            when (selectedTab) {
                NavigationTab.ACTIVE -> {
                    // The screen receives method references, so every action goes straight to the
                    // active view model.
                    ActiveInvoiceScreen(
                        uiState = activeState,
                        onToggleChecked = activeViewModel::onToggleChecked,
                        onDeleteInvoice = activeViewModel::onDeleteInvoice,
                        onSearchQueryChange = activeViewModel::onSearchQueryChange,
                        onOpenAddDialog = activeViewModel::onOpenAddDialog,
                        onOpenArchiveDialog = activeViewModel::onOpenArchiveDialog,
                        onExitArchiveMode = activeViewModel::onExitArchiveMode
                    )
                }
                NavigationTab.HISTORY -> {
                    // These callbacks cross the two view models. Entering archive mode updates the
                    // active view model and then switches to the ACTIVE tab. Appending first
                    // dismisses the history detail and then opens the append picker with the
                    // chosen batch.
                    ArchiveHistoryScreen(
                        uiState = historyState,
                        totalCount = activeState.totalCount - activeState.checkedCount,
                        checkedCount = activeState.checkedCount,
                        onEnterArchiveMode = {
                            // 切换到 ACTIVE Tab 并进入归档模式以添加发票
                            activeViewModel.onEnterArchiveMode()
                            selectedTab = NavigationTab.ACTIVE
                        },
                        onAppendInvoices = { batch ->
                            // 关闭批次详情并打开选择弹窗
                            historyViewModel.onDismissDetail()
                            activeViewModel.onOpenAppendPicker(batch)
                        },
                        onSelectBatch = historyViewModel::onSelectBatch,
                        onDismissDetail = historyViewModel::onDismissDetail
                    )
                }
            }
        }
    }

    // 全局弹窗层（共用 ActiveInvoiceViewModel）
    if (activeState.isAddDialogOpen) {
        // This sheet is drawn outside the tab switch, so it can open from either tab. Both onSave
        // and onUpdate are passed along with editingItem, and the sheet chooses which one to call.
        AddInvoiceBottomSheet(
            editingItem = activeState.editingItem,
            onDismiss = activeViewModel::onCloseAddDialog,
            onSave = activeViewModel::onAddInvoice,
            onUpdate = activeViewModel::onUpdateInvoice
        )
    }

    // 选择发票补充（二次选择 Sheet）
    activeState.appendPickerBatch?.let { batch ->
        AppendInvoicePickerSheet(
            batchName = batch.batchName,
            items = activeState.items,
            onConfirm = activeViewModel::onConfirmAppendItems,
            onDismiss = activeViewModel::onCloseAppendPicker
        )
    }

    // unselectedCount uses the same subtraction as the history tab, so 10 invoices with 3 checked
    // shows 7.
    if (activeState.isArchiveDialogOpen) {
        ArchiveBatchDialog(
            checkedCount = activeState.checkedCount,
            checkedTotal = activeState.checkedTotal,
            unselectedCount = activeState.totalCount - activeState.checkedCount,
            onDismiss = activeViewModel::onCloseArchiveDialog,
            onConfirm = activeViewModel::onConfirmArchive
        )
    }
}
