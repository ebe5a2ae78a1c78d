/*
 * Draws the file browser body: an optional top bar, a tab bar, and a content area that shows
 * either the current folder or search results, with a floating button over the bottom-right
 * corner. Inputs arrive as State and MutableState holders, so reading their values inside invoke
 * makes the screen redraw when tabs, path, files or search flags change. Tab switching links
 * TabStore and FileManagerViewModel: the shown uiState is saved into the outgoing tab first, then
 * the view model navigates to the chosen tab's path. Buttons and handlers act only by setting
 * shared flags or calling the view models.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.currentComposer
import app.clean.VFileItem
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clipboard.ClipboardViewModel
import app.ui.FileBrowserUiState
import app.ui.FileManagerViewModel
import app.ui.TabStore
import app.clean.EntryBuilder
import app.clean.ViewMode
import app.documents.LocalStorageProvider
import app.ui.NavigateTo
import app.ui.TabState
import cn.dalvator.sustream.R

/**
 * Keeps every input as a field so the screen can be called like a composable; the MutableState
 * flags are shared objects, so writes made here are seen by every other holder of the same state.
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
    /**
     * Fills the scaffold's inner padding with a column, placing the top bar, tab bar and content
     * area in that order.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            topBar?.invoke()
            // openTabs is typed as a list of anything, but its items are read as TabState here for
            // their id, navigationState and saved uiState.
            @Suppress("UNCHECKED_CAST")
            val tabs = openTabs.value as List<TabState>
            // The shown folder is kept in the tab being left, and the chosen tab's folder is
            // opened. A new tab starts at the folder shown now.
            val saveCurrent = {
                tabs.getOrNull(selectedTabIndex.value)?.let { tabStore.updateItem(it.id, uiState.value, it.navigationState) }
            }
            // The current tab's label is the last path segment: "/storage/emulated/0/Download"
            // gives "Download", and a path with no slash is passed whole.
            TabBar(
                tabs,
                selectedTabIndex.value,
                uiState.value.currentPath.substringAfterLast('/'),
                { index ->
                    saveCurrent()
                    // The selected tab is saved before selectTab runs, so the state goes to the
                    // tab at the old index rather than the new one.
                    tabStore.selectTab(index)
                    // The chosen tab's path is only navigated to when it is non-empty; otherwise
                    // no action is sent and the view model keeps the folder it already shows.
                    tabs.getOrNull(index)?.uiState?.currentPath?.takeIf { it.isNotEmpty() }
                        ?.let { viewModel.handleAction(NavigateTo(it)) }
                },
                tabStore::closeTab,
                {
                    // Saving before addTab records the screen's state in the tab that was selected
                    // while the store still has the old tab list.
                    saveCurrent()
                    tabStore.addTab(TabState(uiState = uiState.value))
                },
            )
            // weight(1f) gives this box the height left after the top bar and tab bar.
            Box(modifier = Modifier.weight(1.0f).fillMaxSize()) {
                // The folder view is used only when neither isSearchMode nor showSearchResults is
                // set; either one switches to the results branch.
                if (!isSearchMode && !showSearchResults.value) {
                    // Regular folder browsing
                    if (uiState.value.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    } else if (uiState.value.files.isEmpty()) {
                        // The clipboard is collected only when a ClipboardViewModel was supplied;
                        // without one, the paste button below never appears.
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
                                OutlinedButton(onClick = { showCreateDialog.value = true }) {
                                    Text(stringResource(R.string.file_browser_create_folder))
                                }
                                // The create-file button sets showRenameDialog, not
                                // showCreateDialog, so it shares its flag with the rename dialog.
                                OutlinedButton(onClick = { showRenameDialog.value = true }) {
                                    Text(stringResource(R.string.file_browser_create_file))
                                }
                            }
                            // The paste button appears only when the clipboard holds items; its
                            // label includes items.size, so three copied entries show a count of
                            // 3. If resolve returns null for the current path, the click does
                            // nothing.
                            if (clipboardState != null && !clipboardState.value.isEmpty) {
                                // Pastes the clipboard into the shown folder.
                                OutlinedButton(onClick = {
                                    (viewModel.fileSystem as LocalStorageProvider).resolve(uiState.value.currentPath)
                                        ?.let { clipboardViewModel!!.paste(it) }
                                }) {
                                    Text(stringResource(R.string.clipboard_paste_here, clipboardState.value.items.size))
                                }
                            }
                        }
                    } else {
                        // Entries are rebuilt through EntryBuilder.build only when the files list
                        // changes (keys compare by equality); selection or view-mode updates reuse
                        // the remembered list.
                        val files = remember(uiState.value.files) { uiState.value.files.map(EntryBuilder::build) }
                        when (uiState.value.viewMode) {
                            // Grid and list views get the same entries, selection set and
                            // selection mode; only the layout differs.
                            ViewMode.GRID -> FileGridKt.FileGridView(
                                files,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(uiState, viewModel, onOpenFile) {
                                    // The handler is remembered on uiState, viewModel and
                                    // onOpenFile, so it survives recomposition and is recreated
                                    // only when one of those changes. The grid and list copies
                                    // differ only by their trailing integer.
                                    SelectionEventHandler(viewModel, onOpenFile, uiState, 0)
                                },
                                remember(viewModel) { EventPublisher(viewModel, 0) },
                                currentComposer,
                                0,
                            )
                            ViewMode.LIST -> FileListView(
                                files,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(uiState, viewModel, onOpenFile) {
                                    SelectionEventHandler(viewModel, onOpenFile, uiState, 1)
                                } as (VFileItem) -> Unit,
                                remember(viewModel) { EventPublisher(viewModel, 1) } as (VFileItem) -> Unit,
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
                        // Search results are mapped the same way as folder files, rebuilt only
                        // when searchResults changes.
                        val results = remember(uiState.value.searchResults) { uiState.value.searchResults.map(EntryBuilder::build) }
                        when (uiState.value.viewMode) {
                            ViewMode.GRID -> FileGridKt.FileGridView(
                                results,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(viewModel, onOpenFile) {
                                    // Search-result handlers are given showSearchResults instead
                                    // of the uiState holder, and they are remembered only on
                                    // viewModel and onOpenFile.
                                    StateToggleHandler(viewModel, onOpenFile, showSearchResults, 0)
                                },
                                remember(viewModel) { EventPublisher(viewModel, 2) },
                                currentComposer,
                                0,
                            )
                            ViewMode.LIST -> FileListView(
                                results,
                                uiState.value.selectedItems,
                                uiState.value.selectionMode,
                                remember(viewModel, onOpenFile) {
                                    StateToggleHandler(viewModel, onOpenFile, showSearchResults, 1)
                                } as (VFileItem) -> Unit,
                                remember(viewModel) { EventPublisher(viewModel, 3) } as (VFileItem) -> Unit,
                            )
                        }
                    }
                }
                // Placed last in the Box, so it draws above the grid, list or spinner, anchored to
                // the bottom-right corner.
                Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                    floatingButton()
                }
            }
        }
    }
}
