/*
 * Drives the 待报销 list and its add and edit sheet through the real UI, then reads the results back
 * from Room through TestDatabase. Each test seeds rows with database.insert, waits for the screen
 * to show them, and acts with clicks and text input. It then checks both the visible nodes and
 * database.activeItems(), so a change has to reach both the screen and the stored row.
 */
package wang.joey.invoicemanager

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The 待报销 tab's jobs, run through MainActivity on the app's Room database. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class ActiveInvoiceTest {
    /**
     * Order 0 makes TestDatabase clear the tables before the activity rule starts MainActivity, so
     * the first load sees an empty database.
     */
    @get:Rule(order = 0)
    val database = TestDatabase()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Writes and list updates arrive asynchronously, so checks on counters wait for a node that
     * contains the text.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true))

    /**
     * Opens the sheet from the 添加 tab and fills both fields; the caller picks a location and
     * saves.
     */
    private fun openAddSheet(amount: String, title: String) {
        compose.onNodeWithText("添加").performClick()
        compose.onNodeWithText("金额（元）").performTextInput(amount)
        compose.onNodeWithText("发票名称").performTextInput(title)
    }

    @Test
    fun addInvoiceSavesAnUncheckedActiveInvoice() {
        openAddSheet("12.34", "午饭")
        compose.onNodeWithText("新增发票").assertExists()
        compose.onNodeWithText("邮箱").performClick()
        compose.onNodeWithText("保存").performClick()

        waitForText("待打印（1）")
        compose.onNodeWithText("新增发票").assertDoesNotExist()
        compose.onNodeWithText("午饭").assertExists()
        val item = database.activeItems().single()
        assertEquals("午饭", item.title)
        assertEquals(12.34, item.amount, 0.0)
        assertEquals("邮箱", item.sourceTag)
        assertFalse(item.isChecked)
        // The date must be the current time in yyyy-MM-dd HH:mm form; the message argument prints
        // the stored value if it is not.
        assertTrue(item.date, item.date.matches(Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}""")))
    }

    @Test
    fun amountFilterAndSaveButton() {
        compose.onNodeWithText("添加").performClick()
        val amountField = compose.onNodeWithText("金额（元）")
        amountField.performTextInput("12.34")
        // Appending 5 would give 12.345, a third decimal place, so the field keeps 12.34; a second
        // point, as in 1.2.3, is refused the same way.
        amountField.performTextInput("5")
        amountField.assert(hasText("12.34"))
        amountField.performTextReplacement("1.2.3")
        amountField.assert(hasText("12.34"))
        compose.onNodeWithText("保存").assertIsNotEnabled()

        // Save stays disabled while the title is empty or blank and while the amount is 0; tapping
        // the 打车 quick title fills the title and enables it.
        compose.onNodeWithText("发票名称").performTextInput("  ")
        compose.onNodeWithText("保存").assertIsNotEnabled()
        compose.onNodeWithText("打车").performClick()
        compose.onNodeWithText("保存").assertIsEnabled()
        amountField.performTextReplacement("0")
        compose.onNodeWithText("保存").assertIsNotEnabled()
    }

    @Test
    fun sourceTagIsEncodedFromTheLocation() {
        // Each case gives the location chip, the sub-chip (empty for none) and the typed text,
        // then the expected tag. Under 无票, choosing 其他 saves 无票- plus the typed text, or bare 无票
        // when nothing is typed. 自定义 saves the typed text alone.
        val cases = listOf(
            listOf("无票", "支付宝") to "无票-支付宝",
            listOf("无票", "微信") to "无票-微信",
            listOf("无票", "其他", "现金") to "无票-现金",
            listOf("无票", "其他", "") to "无票",
            listOf("自定义", "", "抽屉") to "抽屉",
        )
        // Each save closes the sheet, so every round opens it again; the 待打印 count rising to index
        // + 1 shows the save landed before its row is read.
        cases.forEachIndexed { index, (choice, expected) ->
            openAddSheet("1", "发票$index")
            compose.onNodeWithText(choice[0]).performClick()
            if (choice[1].isNotEmpty()) compose.onNodeWithText(choice[1]).performClick()
            if (choice.size > 2 && choice[2].isNotEmpty()) {
                val label = if (choice[0] == "无票") "无票来源（如：现金）" else "输入发票位置"
                compose.onNodeWithText(label).performTextInput(choice[2])
            }
            compose.onNodeWithText("保存").performClick()
            waitForText("待打印（${index + 1}）")
            assertEquals(expected, database.activeItems().single { it.title == "发票$index" }.sourceTag)
        }
    }

    @Test
    fun editInvoiceDecodesTheLocationAndUpdatesTheSameRow() {
        // The sheet must decode the stored tag back into its chips and show the amount as 12.5.
        // Saving must update the same id rather than add a row, and keep the tag.
        val id = database.insert("午饭", 12.5, "无票-微信")
        compose.waitUntilExactlyOneExists(hasText("午饭"))
        compose.onNodeWithText("午饭").performClick()
        compose.onNodeWithText("编辑发票").assertExists()
        compose.onNodeWithText("金额（元）").assert(hasText("12.5"))
        compose.onNodeWithText("无票").assertIsSelected()
        compose.onNodeWithText("微信").assertIsSelected()
        compose.onNodeWithText("发票名称").performTextReplacement("晚饭")
        compose.onNodeWithText("保存").performClick()

        compose.waitUntilExactlyOneExists(hasText("晚饭"))
        val item = database.activeItems().single()
        assertEquals(id, item.id)
        assertEquals("晚饭", item.title)
        assertEquals("无票-微信", item.sourceTag)
    }

    @Test
    fun editSheetDecodesEachKindOfLocation() {
        // Maps each stored tag to the chips the edit sheet selects. 无票-现金 has no sub-chip of its
        // own, so it selects 其他 and puts 现金 in the text field. 抽屉 matches no chip, so it selects
        // 自定义 with 抽屉 as the typed text.
        val cases = listOf(
            "无票-支付宝" to listOf("无票", "支付宝"),
            "无票-现金" to listOf("无票", "其他"),
            "无票" to listOf("无票"),
            "拍照" to listOf("拍照"),
            "抽屉" to listOf("自定义"),
        )
        cases.forEach { (tag, _) -> database.insert("发票$tag", 1.0, tag) }
        // Waiting for 待打印（5） makes sure all five rows are drawn before any is tapped.
        compose.waitUntilAtLeastOneExists(hasText("待打印（5）"))
        cases.forEach { (tag, selected) ->
            compose.onNodeWithText("发票$tag").performClick()
            selected.forEach { compose.onNodeWithText(it).assertIsSelected() }
            when (tag) {
                "无票-现金" -> compose.onNodeWithText("无票来源（如：现金）").assert(hasText("现金"))
                "抽屉" -> compose.onNodeWithText("输入发票位置").assert(hasText("抽屉"))
            }
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("编辑发票").assertDoesNotExist()
        }
    }

    @Test
    fun deleteAsksFirst() {
        database.insert("午饭", 20.0)
        compose.waitUntilExactlyOneExists(hasText("午饭"))
        // Matching the content description inside the ancestor that holds 午饭 limits the match to
        // that row's delete icon.
        val deleteButton = hasContentDescription("删除") and hasAnyAncestor(hasText("午饭"))
        compose.onNode(deleteButton).performClick()
        compose.onNodeWithText("确定删除“午饭”吗？").assertExists()
        // Cancelling must leave the row stored; only the dialog's 删除 removes it.
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("删除发票").assertDoesNotExist()
        assertEquals(1, database.activeItems().size)

        compose.onNode(deleteButton).performClick()
        compose.onNodeWithText("删除").performClick()
        compose.waitUntilDoesNotExist(hasText("午饭"))
        assertTrue(database.activeItems().isEmpty())
    }

    @Test
    fun checkingMovesTheInvoiceAndUpdatesTheTotals() {
        database.insert("午饭", 20.0)
        database.insert("打车", 30.5)
        waitForText("待打印（2）")
        // Checking 打车 moves it from 待打印 to 已打印. The checked total counts only 30.5, while 合计 adds
        // both rows: 20 + 30.5 = ¥50.50, shown with two decimals.
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("打车"))).performClick()

        waitForText("已打印（1）")
        compose.onNodeWithText("待打印（1）").assertExists()
        compose.onNodeWithText("已勾选 1/2 项").assertExists()
        compose.onNodeWithText("已勾选 ¥30.50").assertExists()
        compose.onNodeWithText("合计 ¥50.50").assertExists()
        compose.onNode(isToggleable() and hasAnyAncestor(hasText("打车"))).assertIsOn()
        assertTrue(database.activeItems().single { it.title == "打车" }.isChecked)

        compose.onNode(isToggleable() and hasAnyAncestor(hasText("打车"))).performClick()
        waitForText("已勾选 0/2 项")
        compose.onNodeWithText("待打印（2）").assertExists()
    }

    @Test
    fun searchFiltersBothListsAndClears() {
        // The query taxi matches the title Taxi and the tag TAXI票 regardless of case, one
        // unchecked row and one checked, so each list keeps one item. 2024-06 matches only 晚饭's
        // date.
        database.insert("Taxi", 10.0, "邮箱", date = "2024-05-01 08:00")
        database.insert("午饭", 20.0, "TAXI票", date = "2024-05-02 12:00", isChecked = true)
        database.insert("晚饭", 30.0, "拍照", date = "2024-06-03 19:00")
        waitForText("已勾选 1/3 项")

        compose.onNode(hasSetTextAction()).performTextInput("taxi")
        compose.waitUntilDoesNotExist(hasText("晚饭"))
        compose.onNodeWithText("待打印（1）").assertExists()
        compose.onNodeWithText("已打印（1）").assertExists()

        compose.onNode(hasSetTextAction()).performTextReplacement("2024-06")
        compose.waitUntilExactlyOneExists(hasText("晚饭"))
        compose.onNodeWithText("Taxi").assertDoesNotExist()

        compose.onNodeWithContentDescription("清除搜索").performClick()
        compose.waitUntilExactlyOneExists(hasText("Taxi"))
        compose.onNodeWithText("待打印（2）").assertExists()
    }

    @Test
    fun activeInvoicesFollowTheDaoOrder() {
        // y, x and z have tags that start with digits and come first in numeric order, 123.4 <
        // 200.1 < 1234.5, although text order would put 1234.5 before 200.1号. b and c share a tag
        // and date, and b, inserted later, comes first.
        database.insert("d", 1.0, "邮箱", date = "2024-05-02 08:00")
        database.insert("c", 1.0, "邮箱", date = "2024-05-01 08:00")
        database.insert("b", 1.0, "邮箱", date = "2024-05-01 08:00")
        database.insert("a", 1.0, "拍照")
        database.insert("x", 1.0, "200.1号")
        database.insert("y", 1.0, "123.4x")
        database.insert("z", 1.0, "1234.5")
        waitForText("待打印（7）")

        assertEquals(listOf("y", "x", "z", "a", "b", "c", "d"), database.activeItems().map { it.title })
        // The screen must draw the rows top to bottom in the same order the DAO returns them.
        val tops = listOf("y", "x", "z", "a", "b", "c", "d").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
    }
}
