/*
 * Draws one tab chip in a lazy row of storage tabs, labeled with the last segment of its path. The
 * selected tab reads the live selectedPath, while the others use the path stored in their own ui
 * state. Tapping the chip reports its index, and the close icon reports the tab itself.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.TabState
import cn.dalvator.sustream.R

/**
 * items supplies the tab at each index, while tabs only decides, through its size, whether close
 * icons appear.
 */
class StorageTabItem(private val items: List<TabState>,private val selectedIndex: Int, private val selectedPath: String,
                     private val onSelect: (Int) -> Unit, private val tabs: List<TabState>,
                     private val onClose: (TabState) -> Unit) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val tab = items[index]
        val selected = index == selectedIndex
        // Example: "/storage/Download/" splits into "", "storage", "Download", "" and yields
        // "Download". A path of "/" has no non-empty segment, so the tab label is used, or the
        // string resource if the label is empty.
        val path = if (selected) selectedPath else tab.uiState.currentPath
        // Last path segment, else the tab label, else the internal storage name
        val name = path.split("/").lastOrNull { it.isNotEmpty() }
            ?: tab.label.ifEmpty { stringResource(R.string.mount_point_internal_storage) }
        // The text and the close icon share this color, so both switch together when the selection
        // changes.
        val contentColor =
            if (selected) MaterialTheme.colorScheme.onPrimaryContainer
            else MaterialTheme.colorScheme.onSurfaceVariant
        // The clip comes before the background, so the rounded corners apply to the fill and to
        // the click ripple.
        Row(
            modifier =
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(
                        if (selected) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceVariant
                    )
                    .clickable { onSelect(index) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = name,
                style = MaterialTheme.typography.labelMedium,
                color = contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // With a single tab no close icon is drawn, so the last remaining tab cannot be closed
            // from here.
            if (tabs.size > 1) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.file_browser_close_tab),
                    modifier = Modifier.size(16.dp).clickable { onClose(tab) },
                    tint = contentColor,
                )
            }
        }
    }
}
