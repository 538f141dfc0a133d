package wang.joey.invoicemanager.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One invoice. batchId is null while the invoice is active and holds its archive batch once
 * archived.
 */
@Entity(tableName = "invoice_items")
data class InvoiceItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val amount: Double,
    val sourceTag: String,
    val date: String,
    val isChecked: Boolean = false,
    val batchId: Long? = null,
)
