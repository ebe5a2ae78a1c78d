/*
 * Shows a path as one horizontally scrollable row of names separated by slashes; tapping any name
 * but the last calls onNavigate with that item. A single remembered scroll state is shared by the
 * row and by the effect that starts when the item count changes.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.BreadcrumbItem
import app.coroutines.BackgroundTaskLambda

// 面包屑导航：横向滚动的一行，path.size 变化时触发 LaunchedEffect；
// 最后一项为当前项，不可点击；其余项可点击并回调 onNavigate。
@Composable
fun BreadcrumbNav(
    path: List<BreadcrumbItem>,
    onNavigate: (BreadcrumbItem) -> Unit,
) {
    // The same state drives the row's horizontal scroll and is handed to the launched effect, so
    // the effect works on the scroll position the user sees.
    val scrollState = rememberScrollState()
    // Keyed on the item count only. Renaming items without changing the length does not rerun
    // the effect; a new count scrolls to the end so the current item shows.
    LaunchedEffect(path.size) { BackgroundTaskLambda(scrollState, null, 14)(this) }
    Row(
        modifier = Modifier.horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For a path A, B, C this emits A, /, B, /, C, with A and B tappable and C styled as the
        // current item; an empty path emits nothing.
        path.forEachIndexed { index, breadcrumbItem ->
            if (index > 0) {
                Text(" / ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            val isLast = index == path.size - 1
            // clickable comes before padding, so the 4 dp vertical padding lies inside the tap
            // area.
            val textModifier = if (!isLast) {
                Modifier.clickable { onNavigate(breadcrumbItem) }.padding(vertical = 4.dp)
            } else {
                Modifier.padding(vertical = 4.dp)
            }
            Text(
                breadcrumbItem.name,
                modifier = textModifier,
                color = if (isLast) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
