package wang.joey.invoicemanager.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app theme: Material 3 with its default colours and type.
 */
@Composable
fun InvoiceManagerTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
