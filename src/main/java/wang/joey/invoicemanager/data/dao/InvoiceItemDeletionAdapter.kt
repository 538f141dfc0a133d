/*
 * Deletes the invoice_items row that matches the entity's id; the id is the only bound value, so
 * no other field decides which row is removed.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import wang.joey.invoicemanager.data.entity.InvoiceItem

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class InvoiceItemDeletionAdapter(): EntityDeleteOrUpdateAdapter<InvoiceItem>() {
  protected override fun createQuery(): String = "DELETE FROM `invoice_items` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceItem) {
    statement.bindLong(1, entity.id)
  }
}
