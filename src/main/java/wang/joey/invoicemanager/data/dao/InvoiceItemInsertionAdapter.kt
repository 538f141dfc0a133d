/*
 * Maps an InvoiceItem onto one INSERT OR REPLACE into invoice_items, binding its seven fields in
 * column order.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import wang.joey.invoicemanager.data.entity.InvoiceItem

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class InvoiceItemInsertionAdapter(): EntityInsertAdapter<InvoiceItem>() {
  /**
   * An id of 0 becomes NULL and gets a fresh row id; a nonzero id replaces the row with that id.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `invoice_items` (`id`,`title`,`amount`,`sourceTag`,`date`,`isChecked`,`batchId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceItem) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindDouble(3, entity.amount)
    statement.bindText(4, entity.sourceTag)
    statement.bindText(5, entity.date)
    statement.bindLong(6, if (entity.isChecked) 1L else 0L)
    // A null batchId is stored as NULL, which the DAO queries read as active rather than archived.
    if (entity.batchId == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, entity.batchId)
    }
  }
}
