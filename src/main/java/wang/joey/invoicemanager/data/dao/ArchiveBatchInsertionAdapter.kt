/*
 * Maps an ArchiveBatch onto one INSERT OR REPLACE into archive_batches: createQuery gives the SQL,
 * and bind fills its five placeholders in column order.
 */
package wang.joey.invoicemanager.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import wang.joey.invoicemanager.data.entity.ArchiveBatch

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class ArchiveBatchInsertionAdapter(): EntityInsertAdapter<ArchiveBatch>() {
  /**
   * nullif turns an id of 0 into NULL, so SQLite assigns a new row id; any other id replaces the
   * row with that id.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `archive_batches` (`id`,`batchName`,`archiveTime`,`totalAmount`,`itemCount`) VALUES (nullif(?, 0),?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ArchiveBatch) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.batchName)
    statement.bindLong(3, entity.archiveTime)
    statement.bindDouble(4, entity.totalAmount)
    statement.bindLong(5, entity.itemCount.toLong())
  }
}
