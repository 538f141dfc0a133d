package wang.joey.invoicemanager.ui.archive

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import wang.joey.invoicemanager.data.entity.InvoiceItem
import wang.joey.invoicemanager.ui.active.formatAmount

/**
 * 补充发票：从待报销发票中挑选若干张，移入已有的归档批次。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppendInvoicePickerSheet(
    batchName: String,
    items: List<InvoiceItem>,
    onConfirm: (List<Long>) -> Unit,
    onDismiss: () -> Unit,
) {
    var selectedIds by remember { mutableStateOf(emptySet<Long>()) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text("补充发票到“$batchName”", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                items(items, key = { it.id }) { item ->
                    val selected = item.id in selectedIds
                    val toggle = { checked: Boolean ->
                        selectedIds = if (checked) selectedIds + item.id else selectedIds - item.id
                    }
                    ListItem(
                        modifier = Modifier.clickable { toggle(!selected) },
                        leadingContent = { Checkbox(checked = selected, onCheckedChange = toggle) },
                        headlineContent = { Text(item.title) },
                        trailingContent = { Text(formatAmount(item.amount)) },
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = onDismiss) {
                    Text("取消")
                }
                Button(onClick = { onConfirm(selectedIds.toList()) }) {
                    Text("确认补充（${selectedIds.size}）")
                }
            }
        }
    }
}
