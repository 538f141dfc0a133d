package wang.joey.invoicemanager.`data`.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import wang.joey.invoicemanager.`data`.entity.ArchiveBatch
import wang.joey.invoicemanager.`data`.entity.InvoiceItem

/**
 * Written by hand in the shape of Room's generated code (no annotation processor runs here). The
 * four adapters in this package do the inserts, the update and the delete.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InvoiceDao_Impl(
  __db: RoomDatabase,
) : InvoiceDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfInvoiceItem: InvoiceItemInsertionAdapter = InvoiceItemInsertionAdapter()

  private val __insertAdapterOfArchiveBatch: ArchiveBatchInsertionAdapter = ArchiveBatchInsertionAdapter()

  private val __deleteAdapterOfInvoiceItem: InvoiceItemDeletionAdapter = InvoiceItemDeletionAdapter()

  private val __updateAdapterOfInvoiceItem: InvoiceItemUpdateAdapter = InvoiceItemUpdateAdapter()

  public override fun getActiveInvoiceItems(): Flow<List<InvoiceItem>> {
    val _sql: String = """
        SELECT * FROM invoice_items 
        WHERE batchId IS NULL 
        ORDER BY 
            CASE WHEN sourceTag GLOB '*[0-9][0-9][0-9].[0-9]*' 
                THEN CAST(substr(sourceTag, 1, length(sourceTag) - length(ltrim(sourceTag, '0123456789.'))) AS INTEGER) 
                ELSE 999999 
            END ASC,
            sourceTag ASC,
            date ASC, 
            title ASC
    """
    return createFlow(__db, false, arrayOf("invoice_items")) { _connection ->
      queryInvoiceItems(_connection, _sql) {}
    }
  }

  public override suspend fun getInvoiceItemById(id: Long): InvoiceItem? {
    val _sql: String = "SELECT * FROM invoice_items WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      queryInvoiceItems(_connection, _sql) { it.bindLong(1, id) }.firstOrNull()
    }
  }

  public override fun getArchivedInvoiceItems(batchId: Long): Flow<List<InvoiceItem>> {
    val _sql: String = "SELECT * FROM invoice_items WHERE batchId = ? ORDER BY date DESC, title ASC"
    return createFlow(__db, false, arrayOf("invoice_items")) { _connection ->
      queryInvoiceItems(_connection, _sql) { it.bindLong(1, batchId) }
    }
  }

  public override suspend fun insertInvoiceItem(item: InvoiceItem): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInvoiceItem.insertAndReturnId(_connection, item)
  }

  public override suspend fun updateInvoiceItem(item: InvoiceItem): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfInvoiceItem.handle(_connection, item)
  }

  public override suspend fun deleteInvoiceItem(item: InvoiceItem): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfInvoiceItem.handle(_connection, item)
  }

  public override suspend fun deleteInvoiceItemById(id: Long) {
    val _sql: String = "DELETE FROM invoice_items WHERE id = ?"
    execute(_sql) { it.bindLong(1, id) }
  }

  public override fun getAllArchiveBatches(): Flow<List<ArchiveBatch>> {
    val _sql: String = "SELECT * FROM archive_batches ORDER BY archiveTime DESC"
    return createFlow(__db, false, arrayOf("archive_batches")) { _connection ->
      queryArchiveBatches(_connection, _sql) {}
    }
  }

  public override suspend fun getArchiveBatchById(id: Long): ArchiveBatch? {
    val _sql: String = "SELECT * FROM archive_batches WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      queryArchiveBatches(_connection, _sql) { it.bindLong(1, id) }.firstOrNull()
    }
  }

  public override suspend fun insertArchiveBatch(batch: ArchiveBatch): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfArchiveBatch.insertAndReturnId(_connection, batch)
  }

  public override suspend fun updateInvoiceItemChecked(id: Long, isChecked: Boolean) {
    val _sql: String = "UPDATE invoice_items SET isChecked = ? WHERE id = ?"
    execute(_sql) {
      it.bindLong(1, if (isChecked) 1L else 0L)
      it.bindLong(2, id)
    }
  }

  public override suspend fun moveItemsToBatch(itemIds: List<Long>, batchId: Long) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE invoice_items SET batchId = ? WHERE id IN (")
    appendPlaceholders(_stringBuilder, itemIds.size)
    _stringBuilder.append(")")
    execute(_stringBuilder.toString()) {
      it.bindLong(1, batchId)
      itemIds.forEachIndexed { _index, _item -> it.bindLong(_index + 2, _item) }
    }
  }

  public override suspend fun updateBatchIdForActiveCheckedItems(batchId: Long): Int {
    val _sql: String = "UPDATE invoice_items SET batchId = ? WHERE batchId IS NULL AND isChecked = 1"
    return execute(_sql) { it.bindLong(1, batchId) }
  }

  public override suspend fun getActiveCheckedInvoiceItemsSync(): List<InvoiceItem> {
    val _sql: String = "SELECT * FROM invoice_items WHERE batchId IS NULL AND isChecked = 1"
    return performSuspending(__db, true, false) { _connection ->
      queryInvoiceItems(_connection, _sql) {}
    }
  }

  public override suspend fun refreshBatchStats(batchId: Long) {
    val _sql: String = "UPDATE archive_batches SET totalAmount = (SELECT COALESCE(SUM(amount), 0) FROM invoice_items WHERE batchId = ?), itemCount = (SELECT COUNT(*) FROM invoice_items WHERE batchId = ?) WHERE id = ?"
    execute(_sql) {
      it.bindLong(1, batchId)
      it.bindLong(2, batchId)
      it.bindLong(3, batchId)
    }
  }

  public override suspend fun createArchiveBatchWithItems(batch: ArchiveBatch): Long = performInTransactionSuspending(__db) {
    super@InvoiceDao_Impl.createArchiveBatchWithItems(batch)
  }

  public override suspend fun archiveActiveCheckedItems(batchName: String, archiveTime: Long): ArchiveBatch? = performInTransactionSuspending(__db) {
    super@InvoiceDao_Impl.archiveActiveCheckedItems(batchName, archiveTime)
  }

  /** Runs one write statement and returns the number of rows it changed. */
  private suspend fun execute(sql: String, bind: (SQLiteStatement) -> Unit): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      bind(_stmt)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  private fun queryInvoiceItems(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<InvoiceItem> {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      bind(_stmt)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
      val _columnIndexOfSourceTag: Int = getColumnIndexOrThrow(_stmt, "sourceTag")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
      val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_stmt, "batchId")
      val _result: MutableList<InvoiceItem> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          InvoiceItem(
            id = _stmt.getLong(_columnIndexOfId),
            title = _stmt.getText(_columnIndexOfTitle),
            amount = _stmt.getDouble(_columnIndexOfAmount),
            sourceTag = _stmt.getText(_columnIndexOfSourceTag),
            date = _stmt.getText(_columnIndexOfDate),
            isChecked = _stmt.getLong(_columnIndexOfIsChecked).toInt() != 0,
            batchId = if (_stmt.isNull(_columnIndexOfBatchId)) null else _stmt.getLong(_columnIndexOfBatchId),
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun queryArchiveBatches(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<ArchiveBatch> {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      bind(_stmt)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfBatchName: Int = getColumnIndexOrThrow(_stmt, "batchName")
      val _columnIndexOfArchiveTime: Int = getColumnIndexOrThrow(_stmt, "archiveTime")
      val _columnIndexOfTotalAmount: Int = getColumnIndexOrThrow(_stmt, "totalAmount")
      val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "itemCount")
      val _result: MutableList<ArchiveBatch> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          ArchiveBatch(
            id = _stmt.getLong(_columnIndexOfId),
            batchName = _stmt.getText(_columnIndexOfBatchName),
            archiveTime = _stmt.getLong(_columnIndexOfArchiveTime),
            totalAmount = _stmt.getDouble(_columnIndexOfTotalAmount),
            itemCount = _stmt.getLong(_columnIndexOfItemCount).toInt(),
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
