/*
 * Holds the archive screen's fixed composable pieces as lambdas kept in an object, so the same
 * instances are reused wherever they are passed. Both button contents lay out a 16 dp icon, a 4 dp
 * gap and a label inside the caller's row. The top bar puts the shared title piece in its title
 * slot. The preview feeds a hand-built state and literal arguments into ArchiveHistoryScreen.
 */
package wang.joey.invoicemanager.ui.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import wang.joey.invoicemanager.data.entity.ArchiveBatch

/**
 * Every member is a plain val, so each lambda is created once when the object first loads and is
 * never rebuilt.
 */
internal object ComposableSingletons {
    /**
     * The icon has no content description because the Text beside it already labels the button.
     */
    val addInvoiceButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text("补充发票")
    }

    /**
     * Same layout as addInvoiceButtonContent, with the archive icon and its own label.
     */
    val enterArchiveModeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Archive,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text("进入归档模式")
    }

    /**
     * Reused by archiveTopBar as its title slot rather than built inline.
     */
    val archiveTitle: @Composable () -> Unit = {
        Text(
            "归档",
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Colors are read from the current MaterialTheme when the bar composes, so it follows the
     * theme's primary container and matching text color.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val archiveTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = archiveTitle,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
    }

    /**
     * The summary figures are typed by hand to match the two batches: 1250.0 + 680.5 = 1930.5 and
     * 5 + 3 = 8, the same sums the view model derives. The first batch's archive time is set
     * earlier than the second's, so the entries show different times. No batch is selected, so the
     * detail fields keep their defaults.
     */
    val archiveHistoryScreenPreview: @Composable () -> Unit = {
        ArchiveHistoryScreen(
            ArchiveHistoryUiState(
                batches = listOf(
                    ArchiveBatch(
                        id = 1L,
                        batchName = "2023年10月出差发票",
                        archiveTime = System.currentTimeMillis() - 86400000L * 10,
                        totalAmount = 1250.0,
                        itemCount = 5
                    ),
                    ArchiveBatch(
                        id = 2L,
                        batchName = "2023年11月第一阶段",
                        archiveTime = System.currentTimeMillis(),
                        totalAmount = 680.5,
                        itemCount = 3
                    )
                ),
                totalArchivedAmount = 1930.5,
                totalArchivedCount = 8
            ),
            2,
            3,
            {},
            {},
            {},
            {}
        )
    }
}
