/*
 * Most calls pass straight to InvoiceDao, so callers reach invoice items and archive batches
 * through one object. Lists come back as Flow streams for observing, while writes and single
 * lookups are suspend calls. Only moving items into a batch adds logic: an empty-list guard, then
 * a stats refresh.
 */
package wang.joey.invoicemanager.data.repository

import kotlinx.coroutines.flow.Flow
import wang.joey.invoicemanager.data.dao.InvoiceDao
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

class InvoiceRepository(private val invoiceDao: InvoiceDao) {

    // 获取所有激活的发票项目
    fun getActiveInvoiceItems(): Flow<List<InvoiceItem>> {
        return invoiceDao.getActiveInvoiceItems()
    }

    // 插入新的发票项目
    suspend fun insertInvoiceItem(item: InvoiceItem): Long {
        return invoiceDao.insertInvoiceItem(item)
    }

    // 删除发票项目
    suspend fun deleteInvoiceItem(item: InvoiceItem) {
        invoiceDao.deleteInvoiceItem(item)
    }

    // 按ID删除发票项目
    suspend fun deleteInvoiceItemById(id: Long) {
        invoiceDao.deleteInvoiceItemById(id)
    }

    // 更新发票项目
    suspend fun updateInvoiceItem(item: InvoiceItem) {
        invoiceDao.updateInvoiceItem(item)
    }

    // 切换发票选中状态
    suspend fun toggleInvoiceItemChecked(id: Long, isChecked: Boolean) {
        invoiceDao.updateInvoiceItemChecked(id, isChecked)
    }

    // 创建归档批次
    suspend fun createArchiveBatch(batchName: String, archiveTime: Long = System.currentTimeMillis()): ArchiveBatch? {
        // The default archiveTime is read at call time, so omitting it stamps the current
        // wall-clock milliseconds.
        return invoiceDao.archiveActiveCheckedItems(batchName, archiveTime)
    }

    /**
     * Calls createArchiveBatch with its own archiveTime, so the timestamp is fixed here.
     */
    suspend fun archiveActiveCheckedItems(batchName: String, archiveTime: Long = System.currentTimeMillis()): ArchiveBatch? {
        return createArchiveBatch(batchName, archiveTime)
    }

    suspend fun archiveCheckedItemsToBatch(batch: ArchiveBatch): Long {
        return invoiceDao.createArchiveBatchWithItems(batch)
    }

    // 将项目移入批次后刷新批次统计
    suspend fun moveActiveInvoicesToBatch(batchId: Long, itemIds: List<Long>) {
        // An empty list returns early, so the batch stats are not refreshed either.
        if (itemIds.isEmpty()) return
        invoiceDao.moveItemsToBatch(itemIds, batchId)
        // Runs after the move so the recomputed stats include the items just assigned to batchId.
        invoiceDao.refreshBatchStats(batchId)
    }

    // 获取所有归档批次
    fun getAllArchiveBatches(): Flow<List<ArchiveBatch>> {
        return invoiceDao.getAllArchiveBatches()
    }

    // 获取指定批次的发票项目
    fun getArchivedInvoiceItems(batchId: Long): Flow<List<InvoiceItem>> {
        return invoiceDao.getArchivedInvoiceItems(batchId)
    }

    // 获取发票项目详情
    suspend fun getInvoiceItemById(id: Long): InvoiceItem? {
        return invoiceDao.getInvoiceItemById(id)
    }

    // 获取归档批次详情
    suspend fun getArchiveBatchById(id: Long): ArchiveBatch? {
        return invoiceDao.getArchiveBatchById(id)
    }
}
