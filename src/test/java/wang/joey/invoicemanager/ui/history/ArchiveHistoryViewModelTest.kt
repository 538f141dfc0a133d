/*
 * Tests the archive history view model against an in-memory Room database under Robolectric,
 * checking that totals and the selected batch in its UI state follow the stored batches. The test
 * starts collecting uiState, writes rows straight through the DAO, then polls the state by idling
 * the main looper until a condition holds. The After hook cancels the collecting scope before
 * closing the database.
 */
package wang.joey.invoicemanager.ui.history

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wang.joey.invoicemanager.data.database.AppDatabase
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem
import wang.joey.invoicemanager.data.repository.InvoiceRepository

@RunWith(RobolectricTestRunner::class)
class ArchiveHistoryViewModelTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    private val dao = database.invoiceDao()
    private val viewModel = ArchiveHistoryViewModel(InvoiceRepository(dao))
    /**
     * Collects uiState during the test; under Robolectric its coroutines run on the main looper,
     * so they advance only when that looper is idled.
     */
    private val collector = CoroutineScope(Dispatchers.Main)

    @After
    fun close() {
        collector.cancel()
        database.close()
    }

    /** Runs the main looper until the collected state passes [check]; Room answers on its own threads. */
    private fun awaitState(check: (ArchiveHistoryUiState) -> Boolean): ArchiveHistoryUiState {
        // 500 tries with 10 ms sleeps cap the wait at about five seconds before the assertion
        // fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("state never matched: ${viewModel.uiState.value}")
    }

    @Test
    fun totalsAndSelectedBatchFollowTheLatestList() {
        viewModel.uiState.launchIn(collector)
        val first = ArchiveBatch(batchName = "十月", archiveTime = 1L, totalAmount = 1250.0, itemCount = 5)
        // The returned row id links the invoice item to this batch and is used to select it later.
        val firstId = runBlocking { dao.insertArchiveBatch(first) }
        runBlocking { dao.insertArchiveBatch(ArchiveBatch(batchName = "十一月", archiveTime = 2L, totalAmount = 680.5, itemCount = 3)) }
        runBlocking { dao.insertInvoiceItem(InvoiceItem(title = "午饭", amount = 20.0, sourceTag = "", date = "d", batchId = firstId)) }

        val listed = awaitState { it.batches.size == 2 }
        // 1250.0 + 680.5 = 1930.5 and 5 + 3 = 8, so the totals sum every listed batch.
        assertEquals(1930.5, listed.totalArchivedAmount, 0.0)
        assertEquals(8, listed.totalArchivedCount)

        viewModel.onSelectBatch(first.copy(id = firstId))
        // Reusing the same id replaces the first batch's row, so the selected batch must follow
        // the refreshed list rather than the object passed to onSelectBatch.
        runBlocking { dao.insertArchiveBatch(first.copy(id = firstId, batchName = "十月（补）", totalAmount = 1270.0, itemCount = 6)) }
        val selected = awaitState { it.selectedBatch?.batchName == "十月（补）" && it.selectedBatchItems.isNotEmpty() }
        assertTrue(selected.isDetailBottomSheetOpen)
        assertEquals(6, selected.selectedBatch!!.itemCount)
        assertEquals(listOf("午饭"), selected.selectedBatchItems.map { it.title })
        // 1270.0 + 680.5 = 1950.5, so the totals also use the replaced row.
        assertEquals(1950.5, selected.totalArchivedAmount, 0.0)

        viewModel.onDismissDetail()
        // Dismissing must clear the selection, the open flag and the item list together.
        val dismissed = awaitState { it.selectedBatch == null }
        assertTrue(!dismissed.isDetailBottomSheetOpen && dismissed.selectedBatchItems.isEmpty())
    }
}
