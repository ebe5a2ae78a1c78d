/*
 * Draws a folder's entries as a lazy list and provides the pieces a row is made of. FileListView
 * fills the LazyColumn by applying StorageScreenLambda, built from the files, the selection, both
 * click callbacks, a Context and one shared date format, to the list scope. FileNameTextContent
 * draws a row's name and FileSubtitle its secondary line.
 */
package app.ui.screen

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.clean.SelectionMode
import app.clean.VFileItem
import app.ui2.StorageScreenLambda
import cn.dalvator.sustream.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The list form of a folder: icon (or checkbox while selecting), name and a subtitle of size or
 * child count with the date. Android/data and Android/obb are shown as protected.
 */
@Composable
fun FileListView(
    files: List<VFileItem>,
    selectedItems: Set<String>,
    selectionMode: SelectionMode,
    onClick: (VFileItem) -> Unit,
    onLongClick: (VFileItem) -> Unit,
) {
    // Formatter needs a Context to produce size text in the device's locale.
    val context = LocalContext.current
    // Created once and shared by every row; the pattern gives year, month, day, hours and minutes
    // in the default locale.
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    LazyColumn {
        // The lambda is built and applied to this LazyListScope at once, with 2 as its kind
        // argument.
        StorageScreenLambda(files, selectedItems, onLongClick, onClick, context, dateFormat, selectionMode, 2)(this)
    }
}

/** The row's name, drawn at [alpha] (protected folders are dimmed). */
@Composable
internal fun FileNameTextContent(file: VFileItem, alpha: Float) {
    // A single line with an ellipsis, so a long name cannot push the subtitle down.
    Text(file.name, Modifier.alpha(alpha), maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The row's subtitle: "protected", or the non-empty parts of (size or child count, date) joined with a middle dot. */
@Composable
internal fun FileSubtitle(fileInfo: VFileItem, isProtected: Boolean, context: Context, dateFormat: SimpleDateFormat) {
    // A protected entry shows only the protected text, with no size or date.
    val subtitle = if (isProtected) {
        stringResource(R.string.file_system_protected)
    } else {
        val sizeText = when {
            // A folder shows its child count, or ? when the count is null.
            fileInfo.isDirectory -> stringResource(R.string.file_child_count, fileInfo.childCount ?: "?")
            // For a file, a negative size leaves the size part empty.
            fileInfo.size < 0 -> ""
            else -> Formatter.formatFileSize(context, fileInfo.size)
        }
        // A time of 0 or less leaves the date out. For example, a 2048-byte file with no time
        // shows only its size, and a folder of 3 children with a time shows the count, a middle
        // dot and the date.
        val dateText = if (fileInfo.lastModified > 0) dateFormat.format(Date(fileInfo.lastModified)) else ""
        listOf(sizeText, dateText).filter { it.isNotEmpty() }.joinToString(" \u00b7 ")
    }
    // When both parts are empty nothing is drawn, so the row gets no blank subtitle line.
    if (subtitle.isNotEmpty()) {
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
