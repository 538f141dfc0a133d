/*
 * Defines the two navigation tabs, each pairing a title with a filled icon for the selected state
 * and an outlined one otherwise.
 */
package wang.joey.invoicemanager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * NavigationTab: 导航标签页，包含标题与选中/未选中图标。
 */
enum class NavigationTab(
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
) {
    /**
     * Declared first, so ACTIVE has ordinal 0 and leads entries().
     */
    ACTIVE("待报销", Icons.Filled.Schedule, Icons.Outlined.Schedule),
    HISTORY("归档", Icons.Filled.History, Icons.Outlined.History)
}
