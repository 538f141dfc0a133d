/*
 * Checks the first screen on an empty database. The bottom bar shows 待报销, 添加 and 归档 as nodes with
 * Role.Tab, and the checked count and both list counts read zero.
 */
package wang.joey.invoicemanager

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val database = TestDatabase()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheInvoiceListWithTheBottomBar() {
        // Matching the Tab role checks that each label is a tab, not just some node with that
        // text.
        val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        listOf("待报销", "添加", "归档").forEach { compose.onNode(tab and hasText(it)).assertExists() }
        compose.onNodeWithText("已勾选 0/0 项").assertExists()
        compose.onNodeWithText("待打印（0）").assertExists()
        compose.onNodeWithText("已打印（0）").assertExists()
    }
}
