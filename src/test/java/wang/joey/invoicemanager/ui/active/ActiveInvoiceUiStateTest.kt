/*
 * Tests ActiveInvoiceUiState's filtering and count text without any UI, on three fixed rows where
 * only id 2 is checked.
 */
package wang.joey.invoicemanager.ui.active

import org.junit.Assert.assertEquals
import org.junit.Test
import wang.joey.invoicemanager.data.entity.InvoiceItem

class ActiveInvoiceUiStateTest {
    private val items = listOf(
        InvoiceItem(id = 1, title = "Taxi", amount = 1.0, sourceTag = "邮箱", date = "2024-05-01 08:00"),
        InvoiceItem(id = 2, title = "午饭", amount = 2.0, sourceTag = "无票-微信", date = "2024-05-02 12:00", isChecked = true),
        InvoiceItem(id = 3, title = "晚饭", amount = 3.0, sourceTag = "拍照", date = "2024-06-03 19:00"),
    )

    /**
     * Builds a state from the rows and a query, and returns the ids of whichever list pick reads.
     */
    private fun ids(query: String, pick: (ActiveInvoiceUiState) -> List<InvoiceItem>) =
        pick(ActiveInvoiceUiState(items = items, searchQuery = query)).map { it.id }

    @Test
    fun searchMatchesTitleTagOrDateIgnoringCase() {
        // A blank query keeps every row; otherwise a row matches by title, tag or date, ignoring
        // case.
        assertEquals(listOf(1L, 2L, 3L), ids("  ") { it.getFilteredItems() })
        assertEquals(listOf(1L), ids("tAXI") { it.getFilteredItems() })
        assertEquals(listOf(2L), ids("微信") { it.getFilteredItems() })
        assertEquals(listOf(3L), ids("2024-06") { it.getFilteredItems() })
    }

    @Test
    fun filteredItemsSplitByCheckedState() {
        assertEquals(listOf(1L, 3L), ids("") { it.itemsToPrint })
        assertEquals(listOf(2L), ids("") { it.itemsPrinted })
        // 饭 matches 午饭 and 晚饭, which then split by checked state.
        assertEquals(listOf(3L), ids("饭") { it.itemsToPrint })
        assertEquals(listOf(2L), ids("饭") { it.itemsPrinted })
    }

    @Test
    fun countText() {
        // The text comes from checkedCount and totalCount alone, with no rows given.
        assertEquals("已勾选 3/10 项", ActiveInvoiceUiState(checkedCount = 3, totalCount = 10).getItemCountText())
    }
}
