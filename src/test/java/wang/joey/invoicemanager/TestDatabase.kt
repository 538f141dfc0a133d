package wang.joey.invoicemanager

import androidx.test.core.app.ApplicationProvider
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import wang.joey.invoicemanager.data.dao.InvoiceDao
import wang.joey.invoicemanager.data.database.AppDatabase
import wang.joey.invoicemanager.data.entity.InvoiceItem

/**
 * Empties the app's shared database before each test (Room clears it off the main thread only).
 * Give it a lower rule order than the activity rule, so the activity starts on an empty database.
 */
class TestDatabase : ExternalResource() {
    lateinit var dao: InvoiceDao

    override fun before() {
        val database = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        thread { database.clearAllTables() }.join()
        dao = database.invoiceDao()
    }

    fun insert(title: String, amount: Double, sourceTag: String = "", date: String = "2024-05-01 12:00", isChecked: Boolean = false): Long =
        runBlocking { dao.insertInvoiceItem(InvoiceItem(title = title, amount = amount, sourceTag = sourceTag, date = date, isChecked = isChecked)) }

    fun activeItems(): List<InvoiceItem> = runBlocking { dao.getActiveInvoiceItems().first() }
}
