/*
 * Runs the DAO against an in-memory AppDatabase built per test instance and closed after each
 * test. Suspend methods run inside runBlocking, and Flow queries are read by their first emission.
 * The tests cover row insert, update and delete, archiving the checked active rows into a new
 * batch, and moving rows into a batch and recomputing its totals.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wang.joey.invoicemanager.data.database.AppDatabase
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

/** The hand-written InvoiceDao_Impl and its adapters, on an in-memory AppDatabase. */
@RunWith(RobolectricTestRunner::class)
class InvoiceDaoTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    private val dao = database.invoiceDao()

    @After
    fun close() = database.close()

    private fun item(title: String, amount: Double, isChecked: Boolean = false, date: String = "2024-05-01 08:00") =
        InvoiceItem(title = title, amount = amount, sourceTag = "邮箱", date = date, isChecked = isChecked)

    @Test
    fun insertUpdateAndDeleteGoThroughTheAdapters() = runBlocking {
        val id = dao.insertInvoiceItem(item("午饭", 20.0))
        val stored = dao.getInvoiceItemById(id)!!
        // The stored row equals the inserted one, with only the generated id filled in.
        assertEquals(item("午饭", 20.0).copy(id = id), stored)

        // Giving a row a batchId, here 7, is enough to drop it from the active list.
        dao.updateInvoiceItem(stored.copy(title = "晚饭", batchId = 7L))
        assertEquals(stored.copy(title = "晚饭", batchId = 7L), dao.getInvoiceItemById(id))
        assertTrue(dao.getActiveInvoiceItems().first().isEmpty())

        // Delete goes by id: the changed title does not stop the row from being removed.
        dao.deleteInvoiceItem(stored.copy(title = "ignored"))
        assertNull(dao.getInvoiceItemById(id))
        val again = dao.insertInvoiceItem(item("打车", 5.0))
        // The next insert does not reuse the deleted id.
        assertTrue(again != id)
        dao.deleteInvoiceItemById(again)
        assertNull(dao.getInvoiceItemById(again))
    }

    @Test
    fun archiveActiveCheckedItemsWithNothingCheckedWritesNothing() = runBlocking {
        dao.insertInvoiceItem(item("午饭", 20.0))
        // With no checked active row, archiving returns null and writes no batch.
        assertNull(dao.archiveActiveCheckedItems("空批次", 1000L))
        assertTrue(dao.getAllArchiveBatches().first().isEmpty())
        assertEquals(1, dao.getActiveInvoiceItems().first().size)
    }

    @Test
    fun archiveActiveCheckedItemsSumsAndMovesTheCheckedRows() = runBlocking {
        dao.insertInvoiceItem(item("午饭", 20.0, isChecked = true))
        dao.insertInvoiceItem(item("打车", 30.5, isChecked = true))
        val open = dao.insertInvoiceItem(item("晚饭", 7.0))

        // The new batch sums the checked rows, 20 + 30.5 = 50.5 over 2 items, and those rows move
        // under its id; the unchecked 晚饭 stays active.
        val batch = dao.archiveActiveCheckedItems("十一月", 1000L)!!
        assertEquals(ArchiveBatch(batch.id, "十一月", 1000L, 50.5, 2), batch)
        assertEquals(listOf(batch), dao.getAllArchiveBatches().first())
        assertEquals(setOf("午饭", "打车"), dao.getArchivedInvoiceItems(batch.id).first().map { it.title }.toSet())
        assertEquals(listOf(open), dao.getActiveInvoiceItems().first().map { it.id })
    }

    @Test
    fun refreshBatchStatsCountsTheItemsNowInTheBatch() = runBlocking {
        dao.insertInvoiceItem(item("午饭", 20.0, isChecked = true))
        val batch = dao.archiveActiveCheckedItems("十一月", 1000L)!!
        val added = listOf(dao.insertInvoiceItem(item("打车", 30.5)), dao.insertInvoiceItem(item("晚饭", 7.0)))

        // Moved rows need not be checked. After refreshBatchStats the batch holds 20 + 30.5 + 7 =
        // 57.5 over 3 items, with its name and time unchanged.
        dao.moveItemsToBatch(added, batch.id)
        dao.refreshBatchStats(batch.id)

        assertEquals(batch.copy(totalAmount = 57.5, itemCount = 3), dao.getArchiveBatchById(batch.id))
        assertTrue(dao.getActiveInvoiceItems().first().isEmpty())
    }
}
