/*
 * Renders one row of a lazy list for a given index, with `kind` choosing the row type. Kind 0
 * draws a scheduled-rule row whose checkbox state comes from the cleaner report's `scheduledRules`
 * map. Any other kind draws a tappable chapter title, highlighted when its position matches the
 * reader's current chapter. The list, view model and state are untyped and cast inside each
 * branch, so the caller must pass matching kinds of each.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.ui2.CallbackAction
import app.ui.CleanerViewModel
import app.ui.CleanerReportUiState
import app.ui.ReaderViewModel
import app.ui.EpubViewerUiState
import app.cleaner.CleanerRule
import app.clean.EpubChapter

// Lazy list row content; `kind` selects between the cleaner rule rows and the chapter rows.
class ListRowContent(
    val items: List<*>,
    val viewModel: ViewModel,
    val selectionState: State<*>,
    val kind: Int,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        when (kind) {
            0 -> {
                val rule = items[index] as CleanerRule
                val viewModel = viewModel as CleanerViewModel
                // A rule absent from the map, or mapped to false, shows unchecked; comparing with
                // `== true` keeps a missing (null) entry from counting as checked.
                val isChecked = (selectionState.value as CleanerReportUiState).scheduledRules[rule] == true
                scheduledRuleRow(
                    rule,
                    isChecked,
                    CallbackAction(4, viewModel, rule),
                )
            }
            else -> {
                // For any kind other than 0, `items` must hold `EpubChapter` values and
                // `selectionState` an `EpubViewerUiState`, or these casts throw.
                val chapter = items[index] as EpubChapter
                val viewModel = viewModel as ReaderViewModel
                // The highlight is by position, not by chapter identity. Row 3 is active only
                // while `currentChapterIndex` is 3, and an index outside the list highlights no
                // row.
                val isActive = index == (selectionState.value as EpubViewerUiState).currentChapterIndex
                // Only the active row changes colour, to the theme's primary; size and weight stay
                // `bodyLarge` for every row, so rows keep the same height.
                val textStyle = if (isActive) {
                    MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                    )
                } else {
                    MaterialTheme.typography.bodyLarge
                }
                Text(
                    text = chapter.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = IntCallbackAction2(viewModel, index, 2),
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    style = textStyle,
                )
            }
        }
    }
}
