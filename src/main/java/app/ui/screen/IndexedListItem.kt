/*
 * Renders one entry of a lazy list as a composable that takes the item scope and an index, with
 * the strings and the number-column width fixed at construction. Both texts use the same 12 sp
 * monospace style, so numbers and text line up from row to row.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One row of a line-numbered list: a fixed-width number column followed by the unwrapped line text.
class IndexedListItem(private val items: List<String>, private val itemWidth: Dp) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws; the scope argument is not used.
        val line = items[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Numbers start at 1, so index 0 shows 1. The shared itemWidth keeps every row's
            // gutter the same, and maxLines 1 stops a number from wrapping when the width is
            // narrow.
            Text(
                text = (index + 1).toString(),
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                modifier = Modifier
                    .width(this@IndexedListItem.itemWidth)
                    .padding(start = (8).dp, end = (8).dp)
            )
            // Because softWrap is false, a long line stays on one row, so the caller must scroll
            // sideways to show all of it.
            Text(
                text = line,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace
                ),
                softWrap = false,
                modifier = Modifier.padding(end = (16).dp)
            )
        }
    }
}
