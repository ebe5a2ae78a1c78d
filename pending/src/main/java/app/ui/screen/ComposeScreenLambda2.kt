/*
 * Renders one of eleven small Compose UI fragments, chosen by an integer selector and fed by a
 * Compose State. Each branch casts state.value to the UI state type it expects, so the selector
 * and the state must be paired correctly when the object is built, or the cast throws
 * ClassCastException. Because state.value is read inside the composable, the fragment recomposes
 * when that State changes. Only the search-field branch uses the scope argument; every other
 * branch ignores it.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.CleanerReportUiState
import app.ui.ClipboardState
import app.ui.DeepAnalysisUiState
import app.ui.EpubViewerUiState
import app.ui.FileBrowserUiState
import app.ui.SimilarImageUiState
import app.ui.SmartCleanUiState
import cn.dalvator.sustream.R

/**
 * Kinds 0 through 9 each have their own branch, and any other value falls to the else branch,
 * which expects a SmartCleanUiState.
 */
class ComposeScreenLambda2(val kind: Int, val state: State<*>) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val uiState = state.value as CleanerReportUiState
                // Only the storage snapshot list is passed on, so this branch reacts only to
                // changes in that list.
                CleanerReportScreen.storageTrendCard(snapshots = uiState.storageSnapshots)
            }
            1 -> {
                val uiState = state.value as DeepAnalysisUiState
                // The button label switches to the in-progress string while isCleaning is true.
                Text(
                    text = if (uiState.isCleaning) stringResource(R.string.deep_analysis_cleaning) else stringResource(R.string.deep_analysis_clean_button),
                )
            }
            2 -> {
                val uiState = state.value as EpubViewerUiState
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ReadingBackgroundOptions.indicatorBackground)
                        .padding(horizontal = 0.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The chapter index is zero-based and shown one-based, so index 2 of 10
                    // chapters reads "3 / 10".
                    Text(
                        text = "${uiState.currentChapterIndex + 1} / ${uiState.chapters.size}",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
            3 -> {
                val clipboard = state.value as ClipboardState
                Icon(Icons.Default.ContentPaste, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(modifier = Modifier.size(6.dp))
                // The clipboard item count is formatted into the paste hint, so two copied items
                // produce the hint with 2 filled in.
                Text(
                    text = stringResource(R.string.file_browser_paste_hint, clipboard.items.size)
                )
            }
            4 -> { // decoration box of the search field; scope is the inner text field
                // This is an unchecked cast, so a scope that is not a composable lambda fails only
                // when it is invoked.
                val innerTextField = scope as @Composable () -> Unit
                val uiState = state.value as FileBrowserUiState
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    // The placeholder appears only while the query is empty. It is drawn before
                    // the field so the field stacks above it in the Box.
                    if (uiState.searchQuery.isEmpty()) {
                        Text(
                            text = stringResource(R.string.file_browser_search_placeholder),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // Without this call the editable text would never be drawn.
                    innerTextField()
                }
            }
            5 -> {
                val uiState = state.value as SimilarImageUiState
                Spacer(modifier = Modifier.height(4.dp))
                // The spacer above the card adds a 4 dp top gap.
                OverviewCard(uiState = uiState)
            }
            6 -> {
                val uiState = state.value as SimilarImageUiState
                EmptyStateHint(message = uiState.statusText)
            }
            7 -> {
                val uiState = state.value as SimilarImageUiState
                // The label says start scan while no filtered groups exist and rescan once any are
                // present.
                Icon(Icons.Filled.Refresh, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = if (uiState.filteredGroups.isEmpty()) stringResource(R.string.similar_image_start_scan) else stringResource(R.string.similar_image_rescan)
                )
            }
            8 -> {
                val uiState = state.value as SmartCleanUiState
                Spacer(modifier = Modifier.height(4.dp))
                SmartCleanOverviewCard(uiState = uiState)
            }
            9 -> {
                val uiState = state.value as SmartCleanUiState
                // The status text from the state is passed on as the empty-state message.
                SmartCleanEmptyState(message = uiState.statusText)
            }
            else -> {
                val uiState = state.value as SmartCleanUiState
                // This mirrors kind 7, with the label depending on whether any suggestions exist.
                Icon(Icons.Filled.Refresh, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = if (uiState.suggestions.isEmpty()) stringResource(R.string.smart_clean_generate) else stringResource(R.string.smart_clean_reanalyze)
                )
            }
        }
    }
}
