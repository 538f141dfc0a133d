package wang.joey.invoicemanager.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import wang.joey.invoicemanager.data.dao.InvoiceDao
import wang.joey.invoicemanager.data.entity.ArchiveBatch
import wang.joey.invoicemanager.data.entity.InvoiceItem

@Database(entities = [InvoiceItem::class, ArchiveBatch::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun invoiceDao(): InvoiceDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        // 全应用共用一个数据库实例
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "invoice_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
