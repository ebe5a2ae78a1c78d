package app.ui.screen

import android.os.Environment
import android.text.format.Formatter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.clean.SelectionMode
import app.clean.VFileItem
import cn.dalvator.sustream.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The list form of a folder: icon (or checkbox while selecting), name and a subtitle of size or
 * child count with the date. Android/data and Android/obb are shown as protected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileListView(
    files: List<VFileItem>,
    selectedItems: Set<String>,
    selectionMode: SelectionMode,
    onClick: (VFileItem) -> Unit,
    onLongClick: (VFileItem) -> Unit,
) {
    val context = LocalContext.current
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    val root = Environment.getExternalStorageDirectory().absolutePath
    LazyColumn {
        items(files) { file ->
            val isSelected = file.absolutePath in selectedItems
            val isProtected = file.absolutePath == "$root/Android/data" || file.absolutePath == "$root/Android/obb"
            ListItem(
                headlineContent = { Text(file.name, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                supportingContent = {
                    // Protected items never show size or date; otherwise the non-empty parts of
                    // (size or child count, date) are joined with a middle dot.
                    val subtitle = if (isProtected) {
                        stringResource(R.string.file_system_protected)
                    } else {
                        val sizeText = when {
                            file.isDirectory -> stringResource(R.string.file_child_count, file.childCount ?: "?")
                            file.size < 0 -> ""
                            else -> Formatter.formatFileSize(context, file.size)
                        }
                        val dateText = if (file.lastModified > 0) dateFormat.format(Date(file.lastModified)) else ""
                        listOf(sizeText, dateText).filter { it.isNotEmpty() }.joinToString(" \u00b7 ")
                    }
                    if (subtitle.isNotEmpty()) {
                        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                },
                leadingContent = { FileItemIcon(selectionMode, file, isSelected, isProtected) },
                colors = if (isSelected) ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.primaryContainer) else ListItemDefaults.colors(),
                modifier = Modifier.combinedClickable(
                    onLongClick = remember(onLongClick, file) { ActionInvoker(onLongClick, file, 2) as () -> Unit },
                    onClick = remember(onClick, file) { ActionInvoker(onClick, file, 3) as () -> Unit },
                ),
            )
        }
    }
}
