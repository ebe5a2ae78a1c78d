/*
 * Picks the leading visual for a file row, trying four cases in order: a checkbox in multi-select
 * mode, a lock for protected files, an async-loaded thumbnail, and otherwise a type icon.
 * FileTypeIcon chooses that icon from the directory flag and MIME prefix and takes its size from
 * the caller.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clean.SelectionMode
import app.clean.VFileItem
import coil3.compose.AsyncImage
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.VideoFile
import cn.dalvator.sustream.R

@Composable
internal fun FileItemIcon(
    selectionMode: SelectionMode,
    file: VFileItem,
    isSelected: Boolean,
    isProtected: Boolean
) {
    // This is checked first, so in MULTIPLE mode even a protected file shows a checkbox; with no
    // change handler the box only displays isSelected.
    if (selectionMode == SelectionMode.MULTIPLE) {
        Checkbox(checked = isSelected, onCheckedChange = null)
    } else if (isProtected) {
        Icon(
            imageVector = Icons.Outlined.Lock,
            contentDescription = stringResource(R.string.file_protected),
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.45f)
        )
    } else if (file.thumbnailUri != null) {
        AsyncImage(
            model = file.thumbnailUri,
            contentDescription = file.name,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
    } else {
        // The 28dp size matches the lock icon, while thumbnails take 40dp.
        FileTypeIcon(file, 28)
    }
}

/** The type icon of a file at [size] dp: folder, image, video, audio, else a plain file. */
@Composable
internal fun FileTypeIcon(file: VFileItem, size: Int) {
    // A null MIME type becomes empty, matches no prefix and falls through to the plain file icon.
    val mime = file.mimeType.orEmpty()
    val icon = when {
        // Directories are tested first, so their MIME type is never consulted.
        file.isDirectory -> Icons.Outlined.Folder
        mime.startsWith("image/") -> Icons.Outlined.Image
        mime.startsWith("video/") -> Icons.Outlined.VideoFile
        mime.startsWith("audio/") -> Icons.Outlined.AudioFile
        else -> Icons.AutoMirrored.Outlined.InsertDriveFile
    }
    // The icon has no content description, unlike the thumbnail, which uses the file name.
    Icon(icon, null, Modifier.size(size.dp), tint = MaterialTheme.colorScheme.primary)
}
