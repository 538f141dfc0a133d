/*
 * Shows a modal bottom sheet that collects an amount, a title and a source tag, then hands them to
 * onSave for a new item or to onUpdate as a copy of editingItem. The source tag lives in three
 * pieces of state: location type, no-receipt subtype and free text. The stored tag is split into
 * these when the sheet opens, and resolveSourceTag joins them back on save. A row of quick-title
 * chips, loaded from and written back to SharedPreferences, fills the title on tap, and a
 * management dialog adds titles or restores the defaults. Long press and the dialog's close icons
 * both set confirmDeleteTitle, which drives one shared confirmation dialog.
 */
package wang.joey.invoicemanager.ui.active

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import wang.joey.invoicemanager.data.entity.InvoiceItem

/**
 * Name of the private preferences file that holds the quick-title list.
 */
private const val QUICK_TITLE_PREFS = "quick_title_prefs"
/**
 * The only key this code writes; when present, its set is the whole quick-title list.
 */
private const val KEY_QUICK_TITLES = "quick_titles"
/**
 * Older key, read only while KEY_QUICK_TITLES has never been written; nothing here writes or
 * removes it.
 */
private const val KEY_LEGACY_CUSTOM_TITLES = "custom_titles"

/**
 * This fixed order sets the order of any defaults that loadQuickTitles keeps, and the restore
 * button resets the list to exactly these entries.
 */
private val DEFAULT_QUICK_TITLES = listOf(
    "加油", "午饭", "晚饭", "早餐", "打车", "住宿", "餐饮", "网购", "快递", "停车", "通信", "医疗",
)

/**
 * Builds the chip list from the stored set. Because a string set keeps no order, the kept defaults
 * come first in their fixed order, then the other titles sorted. Example: a stored set of
 * {"午饭","咖啡","加油"} gives [加油, 午饭, 咖啡].
 */
private fun loadQuickTitles(prefs: SharedPreferences): List<String> {
    val custom = prefs.getStringSet(KEY_QUICK_TITLES, null)
    // A stored empty set is still non-null, so once every title has been deleted the list stays
    // empty instead of falling back to the defaults.
    if (custom != null) {
        val defaults = DEFAULT_QUICK_TITLES.filter { custom.contains(it) }
        val extras = custom.filter { !DEFAULT_QUICK_TITLES.contains(it) }.sorted()
        return defaults + extras
    }
    // With no saved list yet, all defaults show plus any legacy titles not among them; this merged
    // list is not written back until the next save.
    val legacy = prefs.getStringSet(KEY_LEGACY_CUSTOM_TITLES, emptySet()).orEmpty()
    return DEFAULT_QUICK_TITLES + legacy.filter { !DEFAULT_QUICK_TITLES.contains(it) }.sorted()
}

/**
 * Only membership is persisted, and loadQuickTitles rebuilds the order; apply writes
 * asynchronously.
 */
private fun saveQuickTitles(prefs: SharedPreferences, titles: List<String>) {
    prefs.edit().putStringSet(KEY_QUICK_TITLES, titles.toSet()).apply()
}

/**
 * Chip order for the location row. "无票" and "自定义" open extra inputs below the chips; any other
 * entry is stored as the tag itself.
 */
private val LOCATION_TAGS = listOf("邮箱", "拍照", "短信", "出租", "无票", "自定义")
/**
 * Subtypes shown only while "无票" is selected; "其他" also opens the free-text field.
 */
private val NO_RECEIPT_TAGS = listOf("支付宝", "微信", "其他")

/**
 * 新增/编辑发票底部弹窗
 *
 * @param editingItem 若为非 null，则进入编辑模式
 * @param onSave 新增模式回调
 * @param onUpdate 编辑模式回调
 * @param onDismiss 关闭弹窗
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AddInvoiceBottomSheet(
    editingItem: InvoiceItem? = null,
    onDismiss: () -> Unit,
    onSave: (title: String, amount: Double, sourceTag: String) -> Unit,
    onUpdate: ((InvoiceItem) -> Unit)? = null,
) {
    // skipPartiallyExpanded opens the sheet fully expanded rather than at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    var title by remember { mutableStateOf(editingItem?.title ?: "") }
    // An amount of zero or less starts as an empty field, which also makes the LaunchedEffect
    // below focus the amount field. For example, 12.5 shows as "12.5".
    var amountText by remember {
        mutableStateOf(
            editingItem?.amount?.takeIf { it > 0 }?.toString() ?: ""
        )
    }
    // Splits the saved sourceTag into the three selector states, the inverse of resolveSourceTag.
    // Exact matches are checked before the prefix, so "无票-支付宝" is not read as a custom "其他" entry.
    // Example: "无票-现金" gives (无票, 其他, 现金), which resolves back to "无票-现金". "无票-" alone gives empty
    // text and resolves to "无票". Unknown text becomes (自定义, null, text).
    val (initType, initReceiptType, initCustom) = remember {
        val source = editingItem?.sourceTag?.trim().orEmpty()
        when {
            source.isEmpty() -> Triple(null, null, "")
            source == "无票-支付宝" -> Triple("无票", "支付宝", "")
            source == "无票-微信" -> Triple("无票", "微信", "")
            source.startsWith("无票-") -> Triple(
                "无票", "其他", source.removePrefix("无票-")
            )
            source == "无票" -> Triple("无票", null, "")
            source in LOCATION_TAGS -> Triple(source, null, "")
            else -> Triple("自定义", null, source)
        }
    }
    // The three states change independently, and resolveSourceTag decides which combination
    // counts.
    var selectedType by remember { mutableStateOf(initType) }
    var receiptSubType by remember { mutableStateOf(initReceiptType) }
    var customTagInput by remember { mutableStateOf(initCustom) }

    // Recomputed on each recomposition from the text. Text the regex allows but that does not
    // parse, such as ".", counts as 0.0 and keeps save disabled, while "12." parses to 12.0.
    val amount = amountText.toDoubleOrNull() ?: 0.0
    val canSave = title.isNotBlank() && amount > 0

    val context = LocalContext.current
    val prefs = remember {
        context.getSharedPreferences(QUICK_TITLE_PREFS, Context.MODE_PRIVATE)
    }
    // Loaded once; every later change updates both this state and saveQuickTitles, so the chips
    // and the stored set stay in step.
    var quickTitles by remember { mutableStateOf(loadQuickTitles(prefs)) }
    var quickTitleInput by remember { mutableStateOf("") }
    var showQuickTitleManage by remember { mutableStateOf(false) }
    // When non-null, the delete confirmation dialog shows for that title. It is set by a chip's
    // long press or by the management dialog's close icon.
    var confirmDeleteTitle by remember { mutableStateOf<String?>(null) }

    val amountFocus = remember { FocusRequester() }
    // Lets IME Next on the amount field move focus to the title field.
    val titleFocus = remember { FocusRequester() }

    // Joins the selectors into one string. Example: 无票 + 其他 + "  现金 " gives "无票-现金". 无票 with no
    // subtype, or with 其他 and blank text, gives "无票", and no selection gives "". Typed text is
    // used only when the current selection calls for it.
    fun resolveSourceTag(): String = when (selectedType) {
        "无票" -> when (receiptSubType) {
            "支付宝" -> "无票-支付宝"
            "微信" -> "无票-微信"
            "其他" -> customTagInput.trim().takeIf { it.isNotEmpty() }?.let { "无票-$it" } ?: "无票"
            else -> "无票"
        }
        "自定义" -> customTagInput.trim()
        else -> selectedType.orEmpty()
    }

    // The edit path needs both editingItem and onUpdate; with editingItem but no onUpdate, the
    // values go to onSave as a new entry. The title is trimmed, the copy keeps every other field
    // of editingItem, and the sheet closes after either callback.
    fun performSave() {
        if (!canSave) return
        val resolvedTag = resolveSourceTag()
        if (editingItem != null && onUpdate != null) {
            onUpdate(
                editingItem.copy(
                    title = title.trim(),
                    amount = amount,
                    sourceTag = resolvedTag,
                )
            )
        } else {
            onSave(title.trim(), amount, resolvedTag)
        }
        onDismiss()
    }

    // Runs once when the sheet first composes. In add mode, or when editing an item without a
    // positive amount, the amount field takes focus so typing starts there.
    LaunchedEffect(Unit) {
        if (amountText.isEmpty()) {
            amountFocus.requestFocus()
        }
    }

    // imePadding lifts the sheet above the soft keyboard.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.imePadding(),
        sheetState = sheetState,
    ) {
        // Scrolling keeps the lower chips and fields reachable when the keyboard takes up space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = if (editingItem != null) "编辑发票" else "新增发票",
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(
                        onClick = onDismiss,
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    ) {
                        Text("取消")
                    }
                    // Enabled only while canSave holds; performSave checks canSave again before
                    // acting.
                    Button(
                        onClick = { performSave() },
                        enabled = canSave,
                        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 6.dp),
                    ) {
                        Text("保存")
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // 金额输入
            OutlinedTextField(
                value = amountText,
                onValueChange = { newValue ->
                    if (newValue.isEmpty() || newValue.matches(Regex("^\\d*\\.?\\d{0,2}$"))) {
                        // Accepts digits with at most one dot and two decimal places, and drops
                        // any other edit so the old text stays. Example: going from "12.3" to
                        // "12.34" is kept, but "12.345" is rejected.
                        amountText = newValue
                    }
                },
                label = { Text("金额（元）") },
                prefix = { Text("¥ ") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { titleFocus.requestFocus() },
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(amountFocus),
                textStyle = MaterialTheme.typography.headlineMedium.copy(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                ),
            )

            Spacer(Modifier.height(12.dp))

            // 发票名称 + 常用名目
            OutlinedTextField(
                value = title,
                onValueChange = { title = it },
                label = { Text("发票名称") },
                placeholder = { Text("例如：加油费、午饭") },
                trailingIcon = {
                    if (title.isNotEmpty()) {
                        // Clearing the title also unselects any quick-title chip, because chips
                        // compare against the exact title.
                        IconButton(onClick = { title = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = "清除")
                        }
                    }
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(titleFocus),
            )

            Spacer(Modifier.height(8.dp))

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A chip is selected only when the title equals the tag exactly, so an edited or
                // padded title leaves every chip unselected.
                quickTitles.forEach { tag ->
                    val selected = title == tag
                    // The modifier adds the long press, which asks to delete the title. The chip's
                    // own click consumes the press, so the long press is watched on any down; a
                    // tap just copies the tag into the title.
                    FilterChip(
                        selected = selected,
                        onClick = { title = tag },
                        label = { Text(tag) },
                        modifier = Modifier.pointerInput(tag) {
                            awaitEachGesture {
                                awaitFirstDown(requireUnconsumed = false)
                                // Null here means the timeout ran out with the finger still down,
                                // which counts as a long press.
                                val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                                    // waitForUpOrCancellation returns null on cancel; mapping that
                                    // to Unit keeps a cancelled gesture from counting as a long
                                    // press.
                                    waitForUpOrCancellation() ?: Unit
                                }
                                if (released == null) confirmDeleteTitle = tag
                            }
                        },
                        leadingIcon = if (selected) {
                            { Icon(Icons.Default.Check, null, Modifier.size(16.dp)) }
                        } else null,
                    )
                }
                // Opens the management dialog with the current title prefilled, so it can be added
                // as a quick title in one step.
                FilterChip(
                    selected = false,
                    onClick = {
                        quickTitleInput = title
                        showQuickTitleManage = true
                    },
                    label = { Text("新增") },
                    leadingIcon = {
                        Icon(Icons.Default.Add, null, Modifier.size(16.dp))
                    },
                )
            }

            Spacer(Modifier.height(16.dp))

            // 发票位置
            Text(
                "发票位置",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Spacer(Modifier.height(4.dp))

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                LOCATION_TAGS.forEach { tag ->
                    val selected = selectedType == tag
                    // Tapping the selected chip clears the selection. Leaving "无票" drops the
                    // subtype but keeps customTagInput, so text typed under one free-text mode
                    // carries over to the other.
                    FilterChip(
                        selected = selected,
                        onClick = {
                            selectedType = if (selectedType == tag) null else tag
                            if (selectedType != "无票") receiptSubType = null
                        },
                        label = { Text(tag) },
                        leadingIcon = if (selected) {
                            { Icon(Icons.Default.Check, null, Modifier.size(16.dp)) }
                        } else null,
                    )
                }
            }

            if (selectedType == "无票") {
                Spacer(Modifier.height(8.dp))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    NO_RECEIPT_TAGS.forEach { tag ->
                        val selected = receiptSubType == tag
                        // Picking 支付宝 or 微信 clears the free text because those tags take none;
                        // selecting or deselecting 其他 keeps it.
                        FilterChip(
                            selected = selected,
                            onClick = {
                                receiptSubType = if (receiptSubType == tag) null else tag
                                if (tag != "其他") customTagInput = ""
                            },
                            label = { Text(tag) },
                        )
                    }
                }
            }

            // One customTagInput backs both modes; only the label differs.
            if (selectedType == "自定义" || (selectedType == "无票" && receiptSubType == "其他")) {
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = customTagInput,
                    onValueChange = { customTagInput = it },
                    label = {
                        Text(if (selectedType == "无票") "无票来源（如：现金）" else "输入发票位置")
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    // The dialog stays open after each add so several titles can be entered; only the close button
    // or an outside dismissal hides it.
    if (showQuickTitleManage) {
        AlertDialog(
            onDismissRequest = { showQuickTitleManage = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val name = quickTitleInput.trim()
                        if (name.isNotEmpty() && name !in quickTitles) {
                            // A trimmed name that is empty or already present is skipped, so the
                            // list holds no duplicates, and the input is cleared either way. New
                            // titles go to the end here but are sorted among the extras on the
                            // next load.
                            quickTitles = quickTitles + name
                            saveQuickTitles(prefs, quickTitles)
                        }
                        quickTitleInput = ""
                    },
                    enabled = quickTitleInput.isNotBlank(),
                ) {
                    Text("添加")
                }
            },
            dismissButton = {
                TextButton(onClick = { showQuickTitleManage = false }) {
                    Text("关闭")
                }
            },
            title = { Text("管理常用名目") },
            text = {
                Column(
                    modifier = Modifier
                        .heightIn(max = 360.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    OutlinedTextField(
                        value = quickTitleInput,
                        onValueChange = { quickTitleInput = it },
                        label = { Text("新增常用名目") },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(8.dp))
                    // The restore button in this row replaces the whole list with the defaults, so
                    // user-added titles are removed from storage as well.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            "长按或点 × 可删除名目",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // 恢复为默认名目列表
                        TextButton(
                            onClick = {
                                quickTitles = DEFAULT_QUICK_TITLES.toList()
                                saveQuickTitles(prefs, quickTitles)
                            },
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
                        ) {
                            Text("恢复默认")
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Tapping an InputChip does nothing; only its trailing close icon starts a
                        // delete, through the same confirmation as a long press.
                        quickTitles.forEach { tag ->
                            InputChip(
                                selected = false,
                                onClick = { },
                                label = { Text(tag) },
                                trailingIcon = {
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = "删除$tag",
                                        modifier = Modifier
                                            .size(16.dp)
                                            .clickable { confirmDeleteTitle = tag },
                                    )
                                },
                            )
                        }
                    }
                }
            },
        )
    }

    // Composed after the management dialog, so both can be open at once. Removing a title leaves
    // the title field unchanged, even when it holds the removed text.
    confirmDeleteTitle?.let { toDelete ->
        AlertDialog(
            onDismissRequest = { confirmDeleteTitle = null },
            title = { Text("删除名目") },
            text = { Text("确定将“$toDelete”从常用名目中移除吗？") },
            confirmButton = {
                TextButton(
                    onClick = {
                        quickTitles = quickTitles - toDelete
                        saveQuickTitles(prefs, quickTitles)
                        confirmDeleteTitle = null
                    },
                ) {
                    Text("删除")
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmDeleteTitle = null }) {
                    Text("取消")
                }
            },
        )
    }
}
