package app.ui.screen

import androidx.compose.foundation.contextmenu.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.contextmenu.provider.c_2
import androidx.compose.foundation.text.k1_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clipboard.ClipboardViewModel
import app.ui.FileBrowserUiState
import app.ui.FileManagerViewModel
import app.ui.TabStore
import app.ui.ViewMode
import app.ui.action.ViewModelAction
import cn.dalvator.sustream.R

/**
 * Holds State holders rather than their values, so each read of .value inside invoke ties
 * recomposition to the latest tab, file and search state.
 */
class FileBrowserContent(
    @JvmField val topBar: (@Composable () -> Unit)?,
    @JvmField val selectedTabIndex: State<Int>,
    @JvmField val tabStore: TabStore,
    @JvmField val openTabs: State<List<*>>,
    @JvmField val uiState: State<FileBrowserUiState>,
    @JvmField val viewModel: FileManagerViewModel,
    @JvmField val isSearchMode: Boolean,
    @JvmField val onOpenFile: Function1<*, Unit>,
    @JvmField val clipboardViewModel: ClipboardViewModel?,
    @JvmField val showSearchResults: MutableState<Boolean>,
    @JvmField val showCreateDialog: MutableState<Boolean>,
    @JvmField val showRenameDialog: MutableState<Boolean>,
    @JvmField val floatingButton: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The caller's inner padding is applied to the whole column, so both the tab bar and the
        // content stay inside it.
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // Null means no bar is drawn above the tabs.
            topBar?.invoke()
            // The remember keys are the State objects, not their values. The callbacks are rebuilt
            // only when a holder or the view model is replaced, and they read current values
            // through the holders.
            FileTabBar(
                openTabs.value,
                selectedTabIndex.value,
                uiState.value.currentPath,
                remember(selectedTabIndex, tabStore, openTabs, uiState, viewModel) {
                    k1_2(tabStore, viewModel, selectedTabIndex, openTabs, uiState, 3)
                },
                remember(tabStore) { e_2(tabStore, 20) },
                remember(tabStore, openTabs, selectedTabIndex, uiState, viewModel) {
                    TabBarCallback(tabStore, viewModel, openTabs, selectedTabIndex, uiState, 0)
                },
            )
            // Weight 1 gives this box all the height left after the top bar and tab bar.
            Box(modifier = Modifier.weight(1.0f).fillMaxSize()) {
                // Either flag switches to the search branch. Folder contents are shown only when
                // neither search mode nor showSearchResults is set.
                if (!isSearchMode && !showSearchResults.value) {
                    // Regular folder browsing
                    if (uiState.value.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    } else if (uiState.value.files.isEmpty()) {
                        // Collected only when a clipboard view model is given. With null, the
                        // clipboard button below is never shown.
                        val clipboardState = clipboardViewModel?.state?.collectAsState()
                        Column(
                            modifier = Modifier.align(Alignment.Center).padding(32.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Icon(
                                imageVector = Icons.Default.CreateNewFolder,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                            )
                            Text(
                                text = stringResource(R.string.file_browser_empty_folder),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                OutlinedButton(
                                    onClick = remember { c_2(showCreateDialog, 26) },
                                    content = FileBrowserScreenLambdas.createFolderButtonContent,
                                )
                                OutlinedButton(
                                    onClick = remember { c_2(showRenameDialog, 27) },
                                    content = FileBrowserScreenLambdas.renameButtonContent,
                                )
                            }
                            // Shown only when the clipboard holds something.
                            if (clipboardState != null && !clipboardState.value.isEmpty) {
                                OutlinedButton(
                                    onClick = remember(viewModel) { ViewModelAction(viewModel, 2) },
                                ) {
                                    ClipboardButtonLabel(clipboardState)
                                }
                            }
                        }
                    } else {
                        when (uiState.value.viewMode) {
                            ViewMode.GRID -> FileGridView(
                                uiState.value.files,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(uiState, viewModel, onOpenFile) {
                                    FileClickCallback(viewModel, onOpenFile, uiState, 0)
                                },
                                remember(viewModel) { FileItemCallback(viewModel, 0) },
                            )
                            ViewMode.LIST -> FileListView(
                                uiState.value.files,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(uiState, viewModel, onOpenFile) {
                                    FileClickCallback(viewModel, onOpenFile, uiState, 1)
                                },
                                remember(viewModel) { FileItemCallback(viewModel, 1) },
                            )
                        }
                    }
                } else {
                    // Search results
                    if (uiState.value.isSearching) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    } else if (uiState.value.searchResults.isEmpty() && isSearchMode) {
                        Text(
                            text = stringResource(R.string.file_browser_no_results),
                            modifier = Modifier.align(Alignment.Center).padding(16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } else if (uiState.value.searchResults.isNotEmpty()) {
                        // Search results use the same selectedItems and selectionMode as folder
                        // browsing.
                        when (uiState.value.viewMode) {
                            ViewMode.GRID -> FileGridView(
                                uiState.value.searchResults,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(viewModel, onOpenFile) {
                                    // Unlike the folder click handler, this one gets
                                    // showSearchResults instead of uiState. Its remember keys
                                    // leave that holder out.
                                    SearchResultClickCallback(viewModel, onOpenFile, showSearchResults, 0)
                                },
                                remember(viewModel) { FileItemCallback(viewModel, 2) },
                            )
                            ViewMode.LIST -> FileListView(
                                uiState.value.searchResults,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(viewModel, onOpenFile) {
                                    SearchResultClickCallback(viewModel, onOpenFile, showSearchResults, 1)
                                },
                                remember(viewModel) { FileItemCallback(viewModel, 3) },
                            )
                        }
                    }
                }
                // Drawn last in the Box, so it sits above the list, grid or spinner at the bottom
                // end, in both the browsing and search branches.
                Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                    floatingButton()
                }
            }
        }
    }
}
