/*
 * Declares the Room queries over invoice_items and archive_batches, and exposes the live lists as
 * Flows that emit again when their tables change. An item whose batchId is NULL is active, and
 * archiving it sets batchId to a batch's id. Both archive methods run as one transaction: first
 * they insert the batch, then they point every active checked item at its new id.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

@Dao
interface InvoiceDao {

    /**
     * Tags that contain three digits, a dot and a digit sort first, keyed by their leading run of
     * digits and dots cast to an integer. Other tags get 999999 and come last. For '123.4 shop',
     * ltrim leaves ' shop', so the prefix is '123.4' and the key is 123. Ties fall back to tag,
     * then date, then title.
     */
    @Query("""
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
    """)
    fun getActiveInvoiceItems(): Flow<List<InvoiceItem>>

    @Query("SELECT * FROM invoice_items WHERE id = :id")
    suspend fun getInvoiceItemById(id: Long): InvoiceItem?

    @Query("SELECT * FROM invoice_items WHERE batchId = :batchId ORDER BY date DESC, title ASC")
    fun getArchivedInvoiceItems(batchId: Long): Flow<List<InvoiceItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoiceItem(item: InvoiceItem): Long

    @Update
    suspend fun updateInvoiceItem(item: InvoiceItem)

    @Delete
    suspend fun deleteInvoiceItem(item: InvoiceItem)

    @Query("DELETE FROM invoice_items WHERE id = :id")
    suspend fun deleteInvoiceItemById(id: Long)

    // Archive Batches Management
    @Query("SELECT * FROM archive_batches ORDER BY archiveTime DESC")
    fun getAllArchiveBatches(): Flow<List<ArchiveBatch>>

    @Query("SELECT * FROM archive_batches WHERE id = :id")
    suspend fun getArchiveBatchById(id: Long): ArchiveBatch?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArchiveBatch(batch: ArchiveBatch): Long

    @Query("UPDATE invoice_items SET isChecked = :isChecked WHERE id = :id")
    suspend fun updateInvoiceItemChecked(id: Long, isChecked: Boolean)

    @Query("UPDATE invoice_items SET batchId = :batchId WHERE id IN (:itemIds)")
    suspend fun moveItemsToBatch(itemIds: List<Long>, batchId: Long)

    /**
     * Returns the number of rows moved; only rows that are both active and checked change.
     */
    @Query("UPDATE invoice_items SET batchId = :batchId WHERE batchId IS NULL AND isChecked = 1")
    suspend fun updateBatchIdForActiveCheckedItems(batchId: Long): Int

    @Query("SELECT * FROM invoice_items WHERE batchId IS NULL AND isChecked = 1")
    suspend fun getActiveCheckedInvoiceItemsSync(): List<InvoiceItem>

    // 按批次内现有发票重新计算金额与数量
    @Query("UPDATE archive_batches SET totalAmount = (SELECT COALESCE(SUM(amount), 0) FROM invoice_items WHERE batchId = :batchId), itemCount = (SELECT COUNT(*) FROM invoice_items WHERE batchId = :batchId) WHERE id = :batchId")
    suspend fun refreshBatchStats(batchId: Long)

    /**
     * Stores the batch's totals exactly as they are passed in; nothing here derives them from the
     * items being moved.
     */
    @Transaction
    suspend fun createArchiveBatchWithItems(batch: ArchiveBatch): Long {
        val batchId = insertArchiveBatch(batch)
        updateBatchIdForActiveCheckedItems(batchId)
        return batchId
    }

    @Transaction
    suspend fun archiveActiveCheckedItems(batchName: String, archiveTime: Long = System.currentTimeMillis()): ArchiveBatch? {
        val activeCheckedItems = getActiveCheckedInvoiceItemsSync()
        if (activeCheckedItems.isEmpty()) {
            return null
        }
        
        val totalAmount = activeCheckedItems.sumOf { it.amount }
        val itemCount = activeCheckedItems.size
        
        val batch = ArchiveBatch(
            batchName = batchName,
            archiveTime = archiveTime,
            totalAmount = totalAmount,
            itemCount = itemCount
        )
        val batchId = insertArchiveBatch(batch)
        
        updateBatchIdForActiveCheckedItems(batchId)
        
        // copy returns the batch with the row id that insertArchiveBatch produced.
        return batch.copy(id = batchId)
    }
}
