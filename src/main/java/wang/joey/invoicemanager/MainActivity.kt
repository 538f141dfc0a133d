/*
 * Builds the invoice repository on the Room database and gives it to two ViewModels, then shows
 * MainScreen in the app theme with both. The viewModels delegates are lazy, so each factory only
 * runs when its ViewModel is first read inside setContent. Each factory builds its own
 * InvoiceRepository over the DAO from AppDatabase.getDatabase.
 */
package wang.joey.invoicemanager

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import wang.joey.invoicemanager.data.database.AppDatabase
import wang.joey.invoicemanager.data.repository.InvoiceRepository
import wang.joey.invoicemanager.ui.active.ActiveInvoiceViewModel
import wang.joey.invoicemanager.ui.history.ArchiveHistoryViewModel
import wang.joey.invoicemanager.ui.theme.InvoiceManagerTheme

/**
 * MainActivity: 应用主 Activity。
 * 业务作用：负责创建 Room 数据库和仓库，装配两个独立 ViewModel，并把它们注入 Compose 界面。
 */
class MainActivity : ComponentActivity() {
    /**
     * The factory lambda only runs when the activity's ViewModelStore has no instance yet, so
     * after a configuration change the kept ViewModel is reused and no new repository is built.
     */
    private val activeViewModel: ActiveInvoiceViewModel by viewModels { activeViewModelFactory() }
    private val historyViewModel: ArchiveHistoryViewModel by viewModels { historyViewModelFactory() }

    /**
     * 设置界面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content is laid out behind the system bars from
        // the first frame.
        enableEdgeToEdge()
        setContent {
            InvoiceManagerTheme {
                MainScreen(activeViewModel = activeViewModel, historyViewModel = historyViewModel)
            }
        }
    }

    companion object {
        /**
         * An extension on MainActivity so the companion can read applicationContext, which keeps
         * the database from holding a reference to the activity.
         */
        private fun MainActivity.activeViewModelFactory(): ViewModelProvider.Factory {
            val database = AppDatabase.getDatabase(applicationContext)
            val repository = InvoiceRepository(database.invoiceDao())
            return ActiveInvoiceViewModel.provideFactory(repository)
        }

        private fun MainActivity.historyViewModelFactory(): ViewModelProvider.Factory {
            val database = AppDatabase.getDatabase(applicationContext)
            val repository = InvoiceRepository(database.invoiceDao())
            return ArchiveHistoryViewModel.provideFactory(repository)
        }
    }
}
