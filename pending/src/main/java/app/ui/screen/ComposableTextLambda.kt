/*
 * Lets one Function3 object stand in for many small composable content blocks, chosen by the
 * integer kind given at construction. Calling invoke passes the receiver scope, Composer and
 * changed flags straight to a composable lambda that switches on kind. Most kinds draw a single
 * Text label inside a RowScope. Kinds 3, 27 and 28 expect a LazyItemScope and draw a list header
 * or list spacing. The caller must pass a receiver whose type matches the cast for the chosen
 * kind.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.local.AppLocals
import cn.dalvator.sustream.R

/**
 * Composable content shared by several screens: button labels, icon rows and
 * list spacers. [kind] selects which content is shown.
 */
class ComposableTextLambda(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    // The Compose compiler turns this lambda into a Function3 of (scope, Composer, changed flags).
    private val content: @Composable (Any?) -> Unit = { receiverScope ->
        when (kind) {
            // The cast result is not used, so it only checks the receiver type, and any other
            // scope throws ClassCastException. The font size comes from the LocalDimens
            // composition local, so it follows whatever dimensions are provided higher in the
            // tree.
            0 -> { receiverScope as RowScope
                Text(stringResource(R.string.deep_analysis_clean_report), fontSize = AppLocals.LocalDimens.current.fontSize) }
            1 -> { receiverScope as RowScope
                Text(stringResource(R.string.deep_analysis_similar_images), fontSize = AppLocals.LocalDimens.current.fontSize) }
            2 -> { receiverScope as RowScope
                Text(stringResource(R.string.deep_analysis_smart_clean), fontSize = AppLocals.LocalDimens.current.fontSize) }
            // Kind 3 is a small section title inside a lazy list, padded on both axes with values
            // read from LocalDimens.
            3 -> { receiverScope as LazyItemScope
                Text(stringResource(R.string.deep_analysis_storage_analysis),
                    modifier = Modifier.padding(horizontal = AppLocals.LocalDimens.current.horizontalPadding, vertical = AppLocals.LocalDimens.current.verticalPadding),
                    style = MaterialTheme.typography.titleSmall) }
            // Several kinds render the same string: 7, 8, 10, 12, 14 and 20 all show
            // dialog_cancel, and 11 and 13 both show dialog_create. Each call site therefore has
            // to keep its own kind number rather than share one by meaning.
            4 -> { receiverScope as RowScope
                Text(stringResource(R.string.deep_analysis_done_button)) }
            5 -> { receiverScope as RowScope
                Text(stringResource(R.string.deep_analysis_retain_label), style = MaterialTheme.typography.labelSmall) }
            6 -> { receiverScope as RowScope
                // Kinds 6, 19 and 23 colour their label with the theme's error colour; the other
                // labels use the default text colour.
                Text(stringResource(R.string.dialog_delete), color = MaterialTheme.colorScheme.error) }
            7 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            8 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            9 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_confirm)) }
            10 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            11 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_create)) }
            12 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            13 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_create)) }
            14 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            15 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_compress)) }
            16 -> { receiverScope as RowScope
                Text(stringResource(R.string.epub_viewer_open_external)) }
            17 -> { receiverScope as RowScope
                // With contentDescription null, accessibility services announce only the Text
                // label that follows. The 18dp icon plus the 6dp spacer places the label 24dp from
                // the start of the icon.
                Icon(Icons.Default.CreateNewFolder, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.size(6.dp))
                Text(stringResource(R.string.file_browser_create_folder)) }
            18 -> { receiverScope as RowScope
                Icon(Icons.AutoMirrored.Filled.NoteAdd, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.size(6.dp))
                Text(stringResource(R.string.file_browser_create_file)) }
            19 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_delete), color = MaterialTheme.colorScheme.error) }
            20 -> { receiverScope as RowScope
                Text(stringResource(R.string.dialog_cancel)) }
            21 -> { receiverScope as RowScope
                Text(stringResource(R.string.benchmark_start_scan)) }
            22 -> { receiverScope as RowScope
                Text(stringResource(R.string.benchmark_start_index)) }
            23 -> { receiverScope as RowScope
                Text(stringResource(R.string.benchmark_reset_index), color = MaterialTheme.colorScheme.error) }
            24 -> { receiverScope as RowScope
                Text(stringResource(R.string.media_player_open_external)) }
            25 -> { receiverScope as RowScope
                Text(stringResource(R.string.model_download_start)) }
            26 -> { receiverScope as RowScope
                Text(stringResource(R.string.semantic_search_retry)) }
            // Kind 27 draws nothing visible and only adds 24dp of vertical space as a list item.
            27 -> { receiverScope as LazyItemScope
                Spacer(Modifier.height(24.dp)) }
            // Kind 28 stacks 24dp of space, then a full-width hint with 16dp horizontal and 8dp
            // vertical padding, then 16dp of space. That makes the item 24 + 8 + 8 + 16 = 56dp
            // taller than the hint text itself.
            28 -> { receiverScope as LazyItemScope
                Spacer(Modifier.height(24.dp))
                Text(stringResource(R.string.paywall_free_hint),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(16.dp)) }
            else -> { receiverScope as RowScope
                // Any kind outside 0 to 28, including negative values, falls through to the
                // restore label in a RowScope.
                Text(stringResource(R.string.paywall_restore)) }
        }
    }

    /**
     * The unchecked cast lets invoke hand the Composer and flag arguments on as untyped values. If
     * the lambda's runtime shape were not a three-argument function, the call would throw
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiverScope: Any?, composer: Any?, int: Any?): Any? {
        (content as Function3<Any?, Any?, Any?, Any?>).invoke(receiverScope, composer, int)
        // Whatever the content lambda returns is discarded, so invoke returns Unit for every kind.
        return Unit
    }
}
