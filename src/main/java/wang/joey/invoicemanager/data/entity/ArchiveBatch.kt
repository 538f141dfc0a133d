package wang.joey.invoicemanager.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One archived reimbursement batch; totalAmount and itemCount describe the invoices moved into it.
 */
@Entity(tableName = "archive_batches")
data class ArchiveBatch(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val batchName: String,
    val archiveTime: Long,
    val totalAmount: Double,
    val itemCount: Int,
)
