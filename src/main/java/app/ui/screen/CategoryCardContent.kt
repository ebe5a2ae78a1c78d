package app.ui.screen

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Cached
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R
import app.clean.CategoryResult
import app.clean.CleanCategory
import theme.Dimens

/**
 * Row content of one cleaning category card: icon, title with item count and size, a clean button
 * for TRASH only, a tri-state checkbox and the expand indicator.
 */
class CategoryCardContent(
    @JvmField val onClick: () -> Unit,
    @JvmField val dimens: Dimens,
    @JvmField val category: CleanCategory,
    @JvmField val onCleanClick: () -> Unit,
    @JvmField val selectionState: ToggleableState,
    @JvmField val onToggleSelection: () -> Unit,
    @JvmField val expanded: Boolean,
    @JvmField val stats: CategoryResult,
    @JvmField val context: Context
) {
    @Composable
    fun Content() {
        // Clickable is applied before padding, so the padded margin is also part of the tappable
        // area, across the full width. Children are centered vertically, so the icon, the text
        // column and the controls line up whatever the text height.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(dimens.cardPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Several categories share an icon; any category not listed falls back to Description.
            val imageVector = when (category) {
                CleanCategory.CACHE -> Icons.Filled.Cached
                CleanCategory.EMPTY_FOLDER -> Icons.Filled.FolderOff
                CleanCategory.TEMP_FILE -> Icons.Filled.Description
                CleanCategory.LARGE_FILE -> Icons.Filled.Image
                CleanCategory.APK -> Icons.Filled.Android
                CleanCategory.TRASH -> Icons.Filled.Delete
                else -> Icons.Filled.Description
            }
            // The category icon has no content description; the text beside it names the category.
            Icon(imageVector, null, Modifier.size(dimens.iconSize), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            // The text column takes weight 1, so it gets all the width left over after the icon
            // and the trailing controls.
            Column(Modifier.weight(1f)) {
                Text(category.basicDisplayNameRes(), style = MaterialTheme.typography.titleSmall)
                // Count and size come from two separate fields and are not cross-checked. An empty
                // category shows 0 items and a zero size.
                Text(
                    stringResource(R.string.basic_cleaner_category_items, stats.items.size, Formatter.formatFileSize(context, stats.totalSize)),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (category == CleanCategory.TRASH) {
                TextButton(onClick = onCleanClick) { Text(stringResource(R.string.basic_cleaner_trash_clear)) }
            }
            // The checkbox shows the aggregate selectionState, which may be indeterminate. A tap
            // always calls the toggle rather than setting a specific state.
            TriStateCheckbox(selectionState, onClick = onToggleSelection)
            // Unlike the category icon, this icon has a content description: the expand or
            // collapse label.
            Icon(
                if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                stringResource(if (expanded) R.string.basic_cleaner_collapse else R.string.basic_cleaner_expand),
            )
        }
    }
}
