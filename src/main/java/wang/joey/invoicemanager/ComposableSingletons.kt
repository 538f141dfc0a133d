package wang.joey.invoicemanager

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * ComposableSingletons: Main Screen 中复用的“新增”相关界面片段。
 */
internal object ComposableSingletons {
    // 新增发票图标
    internal val addInvoiceIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "新增发票",
            modifier = Modifier.padding(8.dp).size(24.dp)
        )
    }

    // 圆形底色包裹的新增图标
    internal val circledAddInvoiceIcon: @Composable () -> Unit = {
        Surface(
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            content = addInvoiceIcon
        )
    }

    // “新增”文字
    internal val addLabel: @Composable () -> Unit = {
        Text("新增")
    }
}
