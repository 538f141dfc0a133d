/*
 * Covers the 归档 tab and archiving. Active invoices and finished batches are seeded directly
 * through the DAO; the tests then act through the UI and read batches and active rows back.
 * Archiving goes tab, then archive mode, then dialog, the path openArchiveDialog follows, and the
 * dialog only ever acts on the checked active rows.
 */
package wang.joey.invoicemanager

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

/** The 归档 tab and the archive dialogs, run through MainActivity on the app's Room database. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ArchiveTest {
    @get:Rule(order = 0)
    val database = TestDatabase()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Takes only the first emission of the batch flow, which is the table as it is at that moment.
     */
    private fun batches() = runBlocking { database.dao.getAllArchiveBatches().first() }

    private fun insertBatch(name: String, time: Long, vararg items: InvoiceItem): Long = runBlocking {
        // The stored total and count are summed from the given items: 100.0 and 0.5 give 100.5
        // over 2. The batch id is then copied into each item before it is inserted.
        val id = database.dao.insertArchiveBatch(ArchiveBatch(batchName = name, archiveTime = time, totalAmount = items.sumOf { it.amount }, itemCount = items.size))
        items.forEach { database.dao.insertInvoiceItem(it.copy(batchId = id)) }
        id
    }

    /**
     * More than one node carries the text 归档 (two once the history tab shows), so the first match
     * is clicked.
     */
    private fun openHistoryTab() = compose.onAllNodesWithText("归档")[0].performClick()

    private fun openArchiveDialog() {
        openHistoryTab()
        compose.onNodeWithText("进入归档模式").performClick()
        compose.onNodeWithText("归档已勾选发票").performClick()
    }

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun historyShowsTheStageTotalsAndBatchesNewestFirst() {
        database.insert("午饭", 20.0)
        database.insert("晚饭", 30.0)
        database.insert("打车", 12.0, isChecked = true)
        insertBatch("十月", 1_000L, InvoiceItem(title = "a", amount = 100.0, sourceTag = "", date = "d"), InvoiceItem(title = "b", amount = 0.5, sourceTag = "", date = "d"))
        insertBatch("十一月", 2_000L, InvoiceItem(title = "c", amount = 50.0, sourceTag = "", date = "d"))
        compose.waitUntilAtLeastOneExists(hasText("已勾选 1/3 项"))
        openHistoryTab()

        compose.waitUntilExactlyOneExists(hasText("十月"))
        assertEquals(2, compose.onAllNodesWithText("归档").fetchSemanticsNodes().size)
        // The stage line counts the active rows: 午饭 and 晚饭 unchecked, 打车 checked. The cumulative
        // line sums the batches' stored figures, 100.5 + 50 = ¥150.50 and 2 + 1 = 3 张.
        compose.onNodeWithText("未勾选 2 张 · 已勾选 1 张").assertExists()
        compose.onNodeWithText("进入归档模式").assertExists()
        compose.onNodeWithText("累计归档 ¥150.50 · 3 张").assertExists()
        compose.onNodeWithText("¥50.00 · 1 张", substring = true).assertExists()
        // The batch with the later archiveTime, 2000, must sit above the one at 1000.
        val newer = compose.onNodeWithText("十一月").fetchSemanticsNode().boundsInRoot.top
        val older = compose.onNodeWithText("十月").fetchSemanticsNode().boundsInRoot.top
        assertTrue(newer < older)
    }

    @Test
    fun archiveMovesExactlyTheCheckedInvoicesIntoOneBatch() {
        database.insert("午饭", 20.0, isChecked = true)
        database.insert("打车", 30.5, isChecked = true)
        val open = database.insert("晚饭", 7.0)
        compose.waitUntilAtLeastOneExists(hasText("已勾选 2/3 项"))
        openArchiveDialog()

        compose.onNodeWithText("归档模式").assertExists()
        compose.onNodeWithText("归档当前阶段").assertExists()
        // The dialog states the checked count and sum, 20 + 30.5 = 50.50, and how many stay
        // unchecked; 确认归档 is disabled until a batch name is typed.
        compose.onNodeWithText("已勾选 2 张，合计 ¥50.50；未勾选的 1 张留在待报销中。").assertExists()
        compose.onNodeWithText("确认归档").assertIsNotEnabled()
        compose.onNodeWithText("报销批次名称").performTextInput("十一月出差")
        compose.onNodeWithText("确认归档").assertIsEnabled().performClick()

        // Confirming closes the dialog and leaves archive mode. The batch stores the name, total
        // 50.5 and count 2, and only 晚饭 stays active.
        compose.waitUntilDoesNotExist(hasText("归档当前阶段"))
        compose.waitUntilDoesNotExist(hasText("归档模式"))
        val batch = batches().single()
        assertEquals("十一月出差", batch.batchName)
        assertEquals(50.5, batch.totalAmount, 0.0)
        assertEquals(2, batch.itemCount)
        assertEquals(listOf(open), database.activeItems().map { it.id })
    }

    @Test
    fun cancelOrNothingCheckedMakesNoBatch() {
        database.insert("午饭", 20.0, isChecked = true)
        compose.waitUntilAtLeastOneExists(hasText("已勾选 1/1 项"))
        openArchiveDialog()
        compose.onNodeWithText("报销批次名称").performTextInput("十一月")
        // Cancelling the dialog writes no batch and keeps the item active.
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("归档当前阶段").assertDoesNotExist()
        assertTrue(batches().isEmpty())
        assertEquals(1, database.activeItems().size)

        // Archive mode is still open, so its button is tapped directly. With the only row
        // unchecked, confirming closes the dialog but creates no batch.
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("午饭"))).performClick()
        compose.waitUntilAtLeastOneExists(hasText("已勾选 0/1 项"))
        compose.onNodeWithText("归档已勾选发票").performClick()
        compose.onNodeWithText("报销批次名称").performTextInput("十一月")
        compose.onNodeWithText("确认归档").performClick()
        compose.waitUntilDoesNotExist(hasText("归档当前阶段"))
        assertTrue(batches().isEmpty())
        assertEquals(1, database.activeItems().size)
    }

    @Test
    fun batchDetailListsItsInvoicesAndCloses() {
        insertBatch(
            "十月", 1_000L,
            InvoiceItem(title = "b", amount = 1.0, sourceTag = "", date = "2024-05-01 08:00"),
            InvoiceItem(title = "a", amount = 2.0, sourceTag = "", date = "2024-05-01 08:00"),
            InvoiceItem(title = "c", amount = 3.0, sourceTag = "", date = "2024-06-01 08:00"),
        )
        openHistoryTab()
        compose.waitUntilExactlyOneExists(hasText("十月"))
        compose.onNodeWithText("十月").performClick()

        compose.waitUntilExactlyOneExists(hasText("补充发票"))
        // The detail sheet lists the items newest date first: c from 2024-06, then a and b, which
        // share a date, with a above b.
        val tops = listOf("c", "a", "b").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        // The sheet is closed through the Dismiss action of its drag handle.
        compose.onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Dismiss)
        compose.waitUntilDoesNotExist(hasText("补充发票"))
    }

    @Test
    fun appendInvoicesToABatchRecomputesItsStats() {
        val batchId = insertBatch("十月", 1_000L, InvoiceItem(title = "a", amount = 10.0, sourceTag = "", date = "d"))
        database.insert("午饭", 20.0)
        database.insert("晚饭", 7.5)
        openHistoryTab()
        compose.waitUntilExactlyOneExists(hasText("十月"))
        compose.onNodeWithText("十月").performClick()
        compose.onNodeWithText("补充发票").performClick()

        // The confirm label shows how many rows are ticked. Moving 晚饭 recomputes the batch to 10.0
        // + 7.5 = 17.5 over 2 items, keeps its id, name and time, and leaves 午饭 active.
        compose.onNodeWithText("补充发票到“十月”").assertExists()
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("晚饭"))).performClick()
        compose.onNodeWithText("确认补充（1）").performClick()

        compose.waitUntilDoesNotExist(hasText("补充发票到“十月”"))
        assertEquals(listOf("午饭"), database.activeItems().map { it.title })
        assertEquals(ArchiveBatch(batchId, "十月", 1_000L, 17.5, 2), batches().single())

        // Confirming with nothing ticked closes the dialog and moves nothing; 取消 also closes it.
        compose.onNodeWithText("十月").performClick()
        compose.onNodeWithText("补充发票").performClick()
        compose.onNodeWithText("确认补充（0）").performClick()
        compose.waitUntilDoesNotExist(hasText("补充发票到“十月”"))
        assertEquals(listOf("午饭"), database.activeItems().map { it.title })

        compose.onNodeWithText("十月").performClick()
        compose.onNodeWithText("补充发票").performClick()
        compose.onNodeWithText("取消").performClick()
        compose.waitUntilDoesNotExist(hasText("补充发票到“十月”"))
    }
}
