/*
 * Checks the quick title chips in the add sheet and the dialog that manages them, opened from the
 * 新增 chip. The titles are kept in the SharedPreferences file quick_title_prefs under quick_titles.
 * The tests seed and read that file directly, including the older custom_titles key, and compare
 * the chips as laid out through quickTitles.
 */
package wang.joey.invoicemanager

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Quick titles in the 新增发票 sheet, run through MainActivity. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class QuickTitlesTest {
    @get:Rule(order = 0)
    val database = TestDatabase()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The built-in titles, in the order the sheet shows them.
     */
    private val defaults = listOf("加油", "午饭", "晚饭", "早餐", "打车", "住宿", "餐饮", "网购", "快递", "停车", "通信", "医疗")
    /**
     * A getter, so the preferences are fetched from the running activity at each use.
     */
    private val prefs get() = compose.activity.getSharedPreferences("quick_title_prefs", Context.MODE_PRIVATE)

    private fun chip(name: String) = hasText(name) and isSelectable()
    /**
     * Dialog buttons are matched by role and click action, which tells them apart from the 添加 tab
     * and other nodes with the same text.
     */
    private fun button(name: String) = hasText(name) and hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** The sheet's chips before 新增, in reading order. */
    private fun quickTitles(): List<String> = compose.onAllNodes(isSelectable() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab).not())
        .fetchSemanticsNodes()
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        .map { it.config[SemanticsProperties.Text].joinToString() }
        .filterNot { it in listOf("邮箱", "拍照", "短信", "出租", "无票", "自定义") }
        .takeWhile { it != "新增" }

    private fun openSheet() = compose.onNodeWithText("添加").performClick()

    private fun closeSheet() {
        compose.onNode(button("取消")).performClick()
        // Waiting until the sheet title is gone makes the next openSheet start a fresh sheet.
        compose.waitUntilDoesNotExist(hasText("新增发票"))
    }

    private fun confirmDelete(name: String) {
        compose.onNodeWithText("确定将“$name”从常用名目中移除吗？").assertExists()
        compose.onNode(button("删除")).performClick()
    }

    @Test
    fun defaultsShowInOrderAndFillTheTitle() {
        openSheet()
        assertEquals(defaults, quickTitles())
        compose.onNode(chip("打车")).performClick()
        compose.onNodeWithText("发票名称").assert(hasText("打车"))
    }

    @Test
    fun addTitleFromTheManageDialog() {
        openSheet()
        // The title field's text, spaces included, is copied into the new-title field. The stored
        // title is trimmed to 咖啡 and added after the defaults; the field then empties and 添加 turns
        // disabled.
        compose.onNodeWithText("发票名称").performTextInput(" 咖啡 ")
        compose.onNode(chip("新增")).performClick()
        compose.onNodeWithText("管理常用名目").assertExists()
        compose.onNodeWithText("新增常用名目").assert(hasText(" 咖啡 "))
        compose.onNode(button("添加")).performClick()

        compose.onNodeWithText("管理常用名目").assertExists()
        compose.onNodeWithText("新增常用名目").assert(hasText(""))
        compose.onNode(button("添加")).assertIsNotEnabled()
        compose.onNode(button("关闭")).performClick()
        compose.onNodeWithText("管理常用名目").assertDoesNotExist()
        assertEquals(defaults + "咖啡", quickTitles())
        // The stored set holds the whole list, defaults included, not only the added names.
        assertEquals((defaults + "咖啡").toSet(), prefs.getStringSet("quick_titles", null))
    }

    @Test
    fun blankOrDuplicateNamesAreNotAdded() {
        openSheet()
        compose.onNode(chip("新增")).performClick()
        // performTextInput appends, so the field holds "   加油" when 添加 is pressed. It is not
        // blank, so the button is enabled, but after trimming it duplicates a default: the list
        // stays the same and the field still clears.
        compose.onNodeWithText("新增常用名目").performTextInput("   ")
        compose.onNode(button("添加")).assertIsNotEnabled()
        compose.onNodeWithText("新增常用名目").performTextInput("加油")
        compose.onNode(button("添加")).assertIsEnabled().performClick()
        compose.onNodeWithText("新增常用名目").assert(hasText(""))
        compose.onNode(button("关闭")).performClick()
        assertEquals(defaults, quickTitles())
    }

    @Test
    fun deleteTitleByLongPressOrCross() {
        openSheet()
        compose.onNode(chip("午饭")).performTouchInput { longClick() }
        compose.onNodeWithText("删除名目").assertExists()
        // The sheet and the dialog both have 取消; the last match is the dialog's, which closes it
        // without deleting.
        compose.onAllNodes(button("取消")).onLast().performClick()
        compose.onNodeWithText("删除名目").assertDoesNotExist()
        assertEquals(defaults, quickTitles())

        compose.onNode(chip("午饭")).performTouchInput { longClick() }
        confirmDelete("午饭")
        assertEquals(defaults - "午饭", quickTitles())

        compose.onNode(chip("新增")).performClick()
        // In the manage dialog each title has a cross described as 删除 plus its name, and it asks
        // for the same confirmation as a long press.
        compose.onNodeWithContentDescription("删除加油").performClick()
        confirmDelete("加油")
        compose.onNode(button("关闭")).performClick()
        assertEquals(defaults - "午饭" - "加油", quickTitles())
    }

    @Test
    fun restoreDefaultsDropsAddedTitles() {
        prefs.edit().putStringSet("quick_titles", setOf("咖啡", "打车")).commit()
        openSheet()
        // The stored set carries no order: 打车, a default, takes its default position and the other
        // name follows.
        assertEquals(listOf("打车", "咖啡"), quickTitles())
        compose.onNode(chip("新增")).performClick()
        compose.onNode(button("恢复默认")).performClick()
        compose.onNode(button("关闭")).performClick()
        assertEquals(defaults, quickTitles())
        assertEquals(defaults.toSet(), prefs.getStringSet("quick_titles", null))
    }

    @Test
    fun changesAreKeptForTheNextOpening() {
        openSheet()
        compose.onNode(chip("新增")).performClick()
        compose.onNodeWithText("新增常用名目").performTextInput("奶茶")
        compose.onNode(button("添加")).performClick()
        compose.onNodeWithText("新增常用名目").performTextInput("咖啡")
        compose.onNode(button("添加")).performClick()
        compose.onNodeWithContentDescription("删除加油").performClick()
        confirmDelete("加油")
        compose.onNode(button("关闭")).performClick()
        // The changes must survive closing and reopening the sheet. Added names follow the
        // defaults with 咖啡 before 奶茶, although 奶茶 was added first.
        closeSheet()

        openSheet()
        assertEquals(defaults - "加油" + "咖啡" + "奶茶", quickTitles())
    }

    @Test
    fun olderCustomTitlesShowAfterAllDefaultsUntilTheNewKeyIsWritten() {
        // Only the older custom_titles key is set. Its names follow all defaults, and 加油 is not
        // shown twice. After a delete writes the new key, 咖啡 and 奶茶 are still there.
        prefs.edit().putStringSet("custom_titles", setOf("奶茶", "加油", "咖啡")).commit()
        openSheet()
        assertEquals(defaults + "咖啡" + "奶茶", quickTitles())
        compose.onNode(chip("晚饭")).performTouchInput { longClick() }
        confirmDelete("晚饭")
        closeSheet()

        openSheet()
        assertEquals(defaults - "晚饭" + "咖啡" + "奶茶", quickTitles())
    }
}
