package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.VFileItem
import app.clean.SelectionMode
import android.os.Environment
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.remember
import coil3.compose.AsyncImage
import cn.dalvator.sustream.R

/**
 * The ColumnScope receiver stacks a square preview and the name in the caller's column.
 */
@Composable
internal fun ColumnScope.FileGridItemContent(
    selectionMode: SelectionMode,
    file: VFileItem,
    isLocked: Boolean,
    isSelected: Boolean
) {
    // Full width at ratio 1 keeps every cell square, whatever the thumbnail's size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        // Locked items never show a thumbnail, only a lock at 45% alpha.
        if (isLocked) {
            Icon(
                imageVector = Icons.Outlined.Lock,
                contentDescription = stringResource(R.string.file_protected),
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.45f)
            )
        } else {
            if (file.thumbnailUri != null) {
                AsyncImage(
                    model = file.thumbnailUri,
                    contentDescription = file.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Same 48 size as the lock icon, so cells without thumbnails look alike.
                FileTypeIcon(file, 48)
            }
        }

        // Selection is marked only in multi-selection mode. It is drawn after the preview so it
        // sits on top at the top-end corner.
        if (selectionMode == SelectionMode.MULTIPLE && isSelected) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = stringResource(R.string.file_selected),
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(24.dp)
            )
        }
    }
    Text(
        text = file.name,
        color = if (isLocked) {
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.45f)
        } else {
            MaterialTheme.colorScheme.onSurface
        },
        style = MaterialTheme.typography.bodySmall,
        maxLines = 2,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    )
}

// 文件网格项（点击 / 长按，选中时高亮）
@OptIn(ExperimentalFoundationApi::class)
fun LazyGridScope.fileGridItems(
    files: List<VFileItem>,
    selectedPaths: Set<String>,
    onItemLongClick: (VFileItem) -> Unit,
    onItemClick: (VFileItem) -> Unit,
    gridContext: SelectionMode
) {
    items(files) { selected ->
        val isSelected = selectedPaths.contains(selected.absolutePath)
        // Android/data 与 Android/obb 目录受系统限制
        val isRestrictedPath = remember(selected.absolutePath) {
            val root = Environment.getExternalStorageDirectory().absolutePath
            // Exact string match: a trailing slash or a nested path under these folders does not
            // count as restricted.
            selected.absolutePath == "$root/Android/data" || selected.absolutePath == "$root/Android/obb"
        }

        Card(
            modifier = Modifier.padding(4.dp).combinedClickable(
                onLongClick = { onItemLongClick(selected) },
                onClick = { onItemClick(selected) }
            ),
            colors = CardDefaults.cardColors(
                containerColor = if (isSelected) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                }
            )
        ) {
            FileGridItemContent(gridContext, selected, isRestrictedPath, isSelected)
        }
    }
}

/** FileGridView's grid: cells at least 100 dp wide with 8 dp padding. */
@Composable
fun FileGridLayout(content: LazyGridScope.() -> Unit) {
    LazyVerticalGrid(GridCells.Adaptive(100.dp), contentPadding = PaddingValues(8.dp), content = content)
}
