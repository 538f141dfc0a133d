/*
 * Maps an InvoiceItem onto one UPDATE that rewrites every column of the row with the same id; OR
 * ABORT stops the statement on a constraint violation.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import wang.joey.invoicemanager.data.entity.InvoiceItem

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class InvoiceItemUpdateAdapter(): EntityDeleteOrUpdateAdapter<InvoiceItem>() {
  /**
   * id is both a SET value and the WHERE key, so placeholders 1 and 8 get the same value and the
   * id never changes; when no row matches, nothing is updated.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `invoice_items` SET `id` = ?,`title` = ?,`amount` = ?,`sourceTag` = ?,`date` = ?,`isChecked` = ?,`batchId` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceItem) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindDouble(3, entity.amount)
    statement.bindText(4, entity.sourceTag)
    statement.bindText(5, entity.date)
    statement.bindLong(6, if (entity.isChecked) 1L else 0L)
    if (entity.batchId == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, entity.batchId)
    }
    statement.bindLong(8, entity.id)
  }
}
