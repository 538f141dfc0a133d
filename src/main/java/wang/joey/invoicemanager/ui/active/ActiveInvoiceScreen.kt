package wang.joey.invoicemanager.ui.active

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import wang.joey.invoicemanager.data.entity.InvoiceItem

/**
 * 待报销发票页：搜索、合计、待打印/已打印两组列表，以及归档模式下的归档入口。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActiveInvoiceScreen(
    uiState: ActiveInvoiceUiState,
    onToggleChecked: (Long, Boolean) -> Unit,
    onDeleteInvoice: (Long) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onOpenAddDialog: (InvoiceItem?) -> Unit,
    onOpenArchiveDialog: () -> Unit,
    onExitArchiveMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The rows set this through setItemToDelete; a non-null value asks before deleting.
    val itemToDelete = remember { mutableStateOf<InvoiceItem?>(null) }
    val itemsToPrint = uiState.itemsToPrint
    val itemsPrinted = uiState.itemsPrinted

    Column(modifier = modifier.fillMaxSize()) {
        TopAppBar(title = { Text(if (uiState.isArchivingMode) "归档模式" else "待报销", fontWeight = FontWeight.Bold) })
        OutlinedTextField(
            value = uiState.searchQuery,
            onValueChange = onSearchQueryChange,
            placeholder = { Text("搜索名称、位置或日期") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (uiState.searchQuery.isNotEmpty()) {
                    IconButton(onClick = { onSearchQueryChange("") }) {
                        Icon(Icons.Default.Clear, contentDescription = "清除搜索")
                    }
                }
            },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(uiState.getItemCountText())
            Text("已勾选 ${formatAmount(uiState.checkedTotal)}")
            Text("合计 ${formatAmount(uiState.overallTotal)}", fontWeight = FontWeight.Bold)
        }
        if (uiState.isArchivingMode) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Button(onClick = onOpenArchiveDialog) { Text("归档已勾选发票") }
                OutlinedButton(onClick = onExitArchiveMode) { Text("退出归档模式") }
            }
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            item { SectionHeader("待打印（${itemsToPrint.size}）") }
            @Suppress("UNCHECKED_CAST")
            items(
                count = itemsToPrint.size,
                key = ItemKeyLookup({ it.id }, itemsToPrint),
                contentType = ItemContentTypeLookup(ItemsContentTypeDefault, itemsToPrint),
                itemContent = UncheckedItemContent(itemsToPrint, onToggleChecked, onOpenAddDialog, itemToDelete)
                    as @Composable LazyItemScope.(Int) -> Unit,
            )
            item { SectionHeader("已打印（${itemsPrinted.size}）") }
            items(
                count = itemsPrinted.size,
                key = ItemKeyLookup({ it.id }, itemsPrinted),
                contentType = ItemContentTypeLookup(ItemsContentTypeDefault, itemsPrinted),
            ) { index ->
                ItemsContent(itemsPrinted, index, onToggleChecked, onOpenAddDialog, itemToDelete)
            }
        }
    }

    itemToDelete.value?.let { item ->
        AlertDialog(
            onDismissRequest = { setItemToDelete(itemToDelete, null) },
            title = { Text("删除发票") },
            text = { Text("确定删除“${item.title}”吗？") },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteInvoice(item.id)
                    setItemToDelete(itemToDelete, null)
                }) { Text("删除") }
            },
            dismissButton = {
                TextButton(onClick = { setItemToDelete(itemToDelete, null) }) { Text("取消") }
            },
        )
    }
}

internal fun setItemToDelete(state: MutableState<InvoiceItem?>, item: InvoiceItem?) {
    state.value = item
}

internal fun formatAmount(amount: Double): String = "¥%.2f".format(amount)

internal fun sourceAndDate(item: InvoiceItem): String = listOf(item.sourceTag, item.date).filter { it.isNotBlank() }.joinToString(" · ")

@Composable
private fun SectionHeader(text: String) {
    Text(
        text,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * 单张发票行：勾选框、名称、位置与日期、金额和删除按钮；点击行打开编辑。
 */
@Composable
fun InvoiceListItem(
    item: InvoiceItem,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = { Checkbox(checked = isChecked, onCheckedChange = onCheckedChange) },
        headlineContent = { Text(item.title) },
        supportingContent = { Text(sourceAndDate(item)) },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatAmount(item.amount), fontWeight = FontWeight.Bold)
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = "删除")
                }
            }
        },
    )
}
