/*
 * Draws one item of a lazy container, choosing the layout by `kind`. Kind 0 shows a ZIP entry row,
 * kind 1 a clipboard entry with a remove button, and any other kind a cluster card. `payload`
 * changes meaning with `kind`: a file-explorer view model, a clipboard view model, or a
 * two-argument callback. The item and payload are passed on to a `CallbackAction` so taps reach
 * them. The `scope` argument is accepted so one instance fits both list and grid item signatures.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clipboard.ClipboardViewModel
import app.ui2.CallbackAction
import app.ui.ClipboardItem
import app.ui.ClipboardOperation
import app.ui.FileExplorerViewModel
import app.index.SmartClusterWithCount
import app.clean.ZipEntryItem
import cn.dalvator.sustream.R

// Item content shared by several lazy lists and one lazy grid; `kind` selects the row layout.
class LazyItemContent2(
    val items: List<*>,
    val payload: Any,
    val kind: Int,
) : @Composable (Any, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: Any, index: Int) {
        when (kind) {
            0 -> {
                // With kind 0, `items` must hold `ZipEntryItem` values and `payload` must be a
                // `FileExplorerViewModel`; a mismatch fails at these casts.
                val entry = items[index] as ZipEntryItem
                val viewModel = payload as FileExplorerViewModel
                ZipEntryListItem(
                    entry,
                    CallbackAction(2, entry, viewModel),
                )
            }
            1 -> {
                val clipboardItem = items[index] as ClipboardItem
                val viewModel = payload as ClipboardViewModel
                // The row is vertically centred, so the one-line glyph lines up with the middle of
                // the two-line text column and the button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only `CUT` gets the scissors prefix; every other operation gets the
                    // clipboard glyph.
                    val opIcon = if (clipboardItem.operation == ClipboardOperation.CUT) "✂ " else "📋 "
                    Text(opIcon, style = MaterialTheme.typography.bodySmall)
                    // `weight(1f)` gives the text column all width left after the glyph and the
                    // button. Long names and paths therefore ellipsize instead of pushing the
                    // button off the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The file name comes first, in `bodySmall` and capped at one line.
                        Text(
                            clipboardItem.vFile.name,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The source path is set smaller (`labelSmall`) and in the muted
                        // `onSurfaceVariant` colour, so the name reads as the main label.
                        Text(
                            clipboardItem.sourcePath,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The button is 28dp square with an 18dp icon. Its click hands the view model
                    // and this entry to `CallbackAction`, so the row itself holds no remove logic.
                    IconButton(
                        onClick = CallbackAction(5, viewModel, clipboardItem),
                        modifier = Modifier.size(28.dp),
                        content = { Icon(Icons.Default.Close, stringResource(R.string.clipboard_close), Modifier.size(18.dp)) },
                    )
                }
            }
            else -> {
                val cluster = items[index] as SmartClusterWithCount
                // In the default branch `payload` must implement `Function2`. Its generic argument
                // types are erased, so they are not checked here.
                val onClusterTap = payload as Function2<Any, Any, Unit>
                // The card gets the callback and its own cluster wrapped together, so a tap
                // reports which cluster was chosen.
                ClusterCard(
                    cluster,
                    CallbackAction(14, onClusterTap, cluster),
                )
            }
        }
    }
}
