/*
 * Shows one folder of the file manager as a Compose screen and turns taps into view-model actions.
 * Data flows one way: the view model's uiState and undoHistory and the tab store's flows are
 * collected as Compose state, and the current values decide which title, buttons and bars appear.
 * User input goes back as handleAction commands or direct view-model calls. Local remembered flags
 * decide which dialog is open, and each dialog clears its own flag when it finishes. TabBar wraps
 * the tab row and turns a closed tab back into its position in the list.
 */
package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clean.SelectionMode
import app.clean.VFileItem
import app.clipboard.ClipboardViewModel
import app.coroutines.ToolTask
import app.ui.DeletePaths
import app.ui.FileManagerViewModel
import app.ui.GoUpAction
import app.ui.NavigateTo
import app.ui.RenameAction
import app.ui.ResetCommand
import app.ui.SearchQuery
import app.ui.SetSort
import app.ui.TabState
import app.ui.TabStore
import cn.dalvator.sustream.R

/**
 * The file browser over [viewModel]'s folder: top bar (title or search field, back, search, view
 * mode, sort, new folder, new file), the tab bar and the folder or search results, a selection bar
 * (copy, cut, rename, details, delete, favourite, vault) and the dialogs they open. [floatingButton]
 * sits at the bottom end over the list (the clipboard overlay), [topBar] above the tabs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FileBrowserScreen(
    viewModel: FileManagerViewModel,
    tabStore: TabStore,
    onBack: () -> Unit,
    onOpenFile: (VFileItem) -> Unit,
    floatingButton: @Composable () -> Unit,
    clipboardViewModel: ClipboardViewModel,
    topBar: (@Composable () -> Unit)? = null,
    onAddFavorite: ((String) -> Unit)? = null,
    onMoveToVault: (Set<String>) -> Unit,
) {
    // uiState is kept as a State holder rather than delegated, because several helpers below
    // receive the holder itself instead of one snapshot of its value.
    val uiState = viewModel.uiState.collectAsState()
    val tabItems = tabStore.itemsFlow.collectAsState()
    val selectedTabIndex = tabStore.selectedIndexFlow.collectAsState()
    // These flags live in remember, not rememberSaveable, so an open dialog, the search mode and
    // the rename text are lost when the composition is recreated, for example on rotation.
    val snackbarHostState = remember { SnackbarHostState() }
    val isSearchActive = remember { mutableStateOf(false) }
    val showSortMenu = remember { mutableStateOf(false) }
    val showNewFolderDialog = remember { mutableStateOf(false) }
    val showCreateDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showRenameDialog = remember { mutableStateOf(false) }
    // The rename button sets renamePath and renameText together; the path is kept apart because
    // the dialog only edits the last segment, while RenameAction needs the full path.
    var renamePath by remember { mutableStateOf("") }
    var renameText by remember { mutableStateOf("") }
    val searchFocusRequester = remember { FocusRequester() }
    // state is the snapshot for this composition; the lambdas below that read it see the values
    // from the last recomposition.
    val state = uiState.value

    //显示时聚焦输入框
    LaunchedEffect(isSearchActive.value) { ToolTask(searchFocusRequester, isSearchActive, 16)(this) }

    // Errors and messages of the view model are shown once each.
    LaunchedEffect(state.error) {
        // Because the effect is keyed on the error, a new error cancels the running coroutine,
        // which also takes down a snackbar still on screen. A change back to null shows nothing.
        state.error?.let { snackbarHostState.showSnackbar(it) }
    }

    //监听undo历史，显示在底部
    val undoHistory by viewModel.undoHistory.collectAsState()
    // stringResource is composable, so the label is resolved here and not inside the effect's
    // coroutine.
    val undoActionText = stringResource(R.string.file_browser_undo)
    LaunchedEffect(undoHistory) {
        // If undoHistory changes while this snackbar is still waiting, the effect restarts and the
        // old showSnackbar call is cancelled. Neither undoLastOperation nor clearUndoHistory then
        // runs for the older entry.
        undoHistory?.let { action ->
            val result = snackbarHostState.showSnackbar(
                message = action.description,
                actionLabel = undoActionText,
                duration = SnackbarDuration.Long,
            )
            // Any outcome other than pressing the action counts as declining, including a timeout
            // after the long duration and a swipe dismissal, and it drops the undo entry.
            if (result == SnackbarResult.ActionPerformed) {
                viewModel.undoLastOperation()
            } else {
                viewModel.clearUndoHistory()
            }
        }
    }

    // Back first closes search, then the selection, then climbs one folder, and leaves via onBack
    // only at the top.
    BackHandler(enabled = true) {
        if (isSearchActive.value) {
            // Leaving search sends ResetCommand, unlike the clear button, which only empties the
            // query and stays in search mode.
            viewModel.handleAction(ResetCommand)
            isSearchActive.value = false
        } else if (state.selectionMode == SelectionMode.MULTIPLE) {
            viewModel.clearSelection()
        } else if (state.breadcrumbs.size > 1) {
            viewModel.handleAction(GoUpAction)
        } else {
            onBack()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (isSearchActive.value) {
                        // The field shows state.searchQuery, so the text on screen is whatever the
                        // view model holds after each change, not a local copy.
                        TextField(
                            value = state.searchQuery,
                            onValueChange = remember(viewModel) { EventPublisher(viewModel, 4) as (String) -> Unit },
                            placeholder = { Text(stringResource(R.string.file_browser_search_placeholder)) },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth().focusRequester(searchFocusRequester),
                        )
                    } else if (state.selectionMode == SelectionMode.MULTIPLE) {
                        // The count is appended after the label with one space, for example the
                        // label followed by " 3" for three selected paths.
                        Text(stringResource(R.string.file_selected) + " " + state.selectedItems.size)
                    } else {
                        Column {
                            // With no breadcrumbs the title falls back to the text after the last
                            // '/'. For example "/sdcard/Download" gives "Download", and a path
                            // with no '/' is shown whole.
                            Text(state.breadcrumbs.lastOrNull()?.name ?: state.currentPath.substringAfterLast('/'), maxLines = 1)
                            // Tapping a crumb navigates straight to that crumb's path, which can
                            // jump several levels at once.
                            BreadcrumbNav(state.breadcrumbs) { viewModel.handleAction(NavigateTo(it.path)) }
                        }
                    }
                },
                navigationIcon = {
                    when {
                        // The navigation icon follows the same priority as the back key: search
                        // first, then selection, then plain back.
                        isSearchActive.value -> IconButton(onClick = remember(viewModel) { ResetStateAction(viewModel, isSearchActive, 0) as () -> Unit }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.file_browser_exit_search))
                        }
                        state.selectionMode == SelectionMode.MULTIPLE -> IconButton(onClick = { viewModel.clearSelection() }) {
                            Icon(Icons.Default.Close, stringResource(R.string.file_browser_exit_selection))
                        }
                        else -> IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                        }
                    }
                },
                actions = {
                    if (isSearchActive.value) {
                        // While searching only the clear button is shown, and only for a query.
                        if (state.searchQuery.isNotEmpty()) {
                            IconButton(onClick = { viewModel.handleAction(SearchQuery("")) }) {
                                Icon(Icons.Default.Close, stringResource(R.string.file_browser_clear_search))
                            }
                        }
                    } else if (state.selectionMode != SelectionMode.MULTIPLE) {
                        IconButton(onClick = { isSearchActive.value = true }) {
                            Icon(Icons.Default.Search, stringResource(R.string.file_browser_search))
                        }
                        // The same kind number, 3, is given both to the click handler and to the
                        // icon content, so both read the same uiState holder.
                        IconButton(onClick = remember(viewModel) { HomeActions(viewModel, uiState, 3) as () -> Unit }) {
                            ScreenContent(3, uiState)()
                        }
                        Box {
                            IconButton(onClick = { showSortMenu.value = true }) {
                                Icon(Icons.AutoMirrored.Filled.Sort, stringResource(R.string.file_browser_sort))
                            }
                            // Picking a field and an order dispatches SetSort and closes the menu;
                            // dismissing only closes it and leaves the sort unchanged.
                            SortDropdownMenu(showSortMenu.value, state.sortDimension, state.sortOrder, { showSortMenu.value = false }) { field, order ->
                                viewModel.handleAction(SetSort(field, order))
                                showSortMenu.value = false
                            }
                        }
                        IconButton(onClick = { showNewFolderDialog.value = true }) {
                            Icon(Icons.Default.CreateNewFolder, stringResource(R.string.file_browser_new_folder))
                        }
                        IconButton(onClick = { showCreateDialog.value = true }) {
                            Icon(Icons.AutoMirrored.Filled.NoteAdd, stringResource(R.string.file_browser_new_file))
                        }
                    }
                },
            )
        },
        bottomBar = {
            if (state.selectionMode == SelectionMode.MULTIPLE) {
                // The selection bar exists only in multiple-selection mode, so its buttons never
                // see an empty selection mode.
                BottomAppBar {
                    // Copy, cut and details each keep one remembered click handler per view model.
                    // The handlers receive the uiState holder rather than the snapshot captured
                    // for this composition.
                    IconButton(onClick = remember(viewModel) { HomeActions(viewModel, uiState, 0) as () -> Unit }) {
                        Icon(Icons.Default.ContentCopy, stringResource(R.string.file_browser_copy))
                    }
                    IconButton(onClick = remember(viewModel) { HomeActions(viewModel, uiState, 1) as () -> Unit }) {
                        Icon(Icons.Default.ContentCut, stringResource(R.string.file_browser_cut))
                    }
                    // Rename, details and favourite need exactly one target, so they are offered
                    // only when the selection holds a single path.
                    if (state.selectedItems.size == 1) {
                        // The rename action keeps the full path for the view model and pre-fills
                        // the dialog with only the text after the last '/'.
                        IconButton(onClick = {
                            renamePath = state.selectedItems.first()
                            renameText = renamePath.substringAfterLast('/')
                            showRenameDialog.value = true
                        }) {
                            Icon(Icons.Default.Edit, stringResource(R.string.dialog_rename_title))
                        }
                        IconButton(onClick = remember(viewModel) { HomeActions(viewModel, uiState, 2) as () -> Unit }) {
                            Icon(Icons.Default.Info, stringResource(R.string.file_browser_details))
                        }
                        // Favourite appears only when the caller supplies onAddFavorite; it
                        // receives the full path of the one selected item.
                        if (onAddFavorite != null) {
                            IconButton(onClick = { onAddFavorite(state.selectedItems.first()) }) {
                                Icon(Icons.Default.Star, stringResource(R.string.file_browser_favorite))
                            }
                        }
                    }
                    // Unlike rename, moving to the vault takes the whole selection set, whatever
                    // its size.
                    IconButton(onClick = { onMoveToVault(state.selectedItems) }) {
                        Icon(Icons.Default.Lock, stringResource(R.string.file_browser_move_to_vault))
                    }
                    IconButton(onClick = { showDeleteDialog.value = true }) {
                        Icon(Icons.Default.Delete, stringResource(R.string.dialog_delete))
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        remember(viewModel, tabStore, topBar, onOpenFile, clipboardViewModel, floatingButton) {
            // The content is rebuilt only when one of the six keys changes. Folder data reaches it
            // through the State holders passed in, not through state, so changes to the folder do
            // not depend on rebuilding it.
            FileBrowserContent(
                topBar, selectedTabIndex, tabStore, tabItems, uiState, viewModel, false, onOpenFile,
                clipboardViewModel, isSearchActive, showNewFolderDialog, showCreateDialog, floatingButton,
            )
        }(innerPadding)
    }

    //删除确认
    if (showDeleteDialog.value) {
        // The dialog lists only last path segments, for example "/a/b/c.txt" is listed as "c.txt",
        // while the delete command gets the full paths. They are copied into a list before the
        // selection is cleared.
        DeleteConfirmDialog(
            names = state.selectedItems.map { it.substringAfterLast('/') },
            onConfirm = {
                viewModel.handleAction(DeletePaths(state.selectedItems.toList()))
                viewModel.clearSelection()
                showDeleteDialog.value = false
            },
            onDismiss = { showDeleteDialog.value = false },
        )
    }

    //重命名
    if (showRenameDialog.value) {
        // The rename is dispatched before the selection is cleared and the dialog closed;
        // renamePath was fixed when the button was pressed.
        RenameDialog(renameText, { name ->
            viewModel.handleAction(RenameAction(renamePath, name))
            viewModel.clearSelection()
            showRenameDialog.value = false
        }) { showRenameDialog.value = false }
    }

    //新建文件夹
    if (showNewFolderDialog.value) {
        // The create handler is given the same flag that the dismiss lambda clears, while
        // dismissing only hides the dialog.
        CreateFolderDialog(remember(viewModel) { StringActionHandler(viewModel, showNewFolderDialog, 0) as (String) -> Unit }) {
            showNewFolderDialog.value = false
        }
    }
    //新建文件
    if (showCreateDialog.value) {
        // This mirrors the folder dialog, with its own flag and kind 1 instead of 0.
        CreateFileDialog(remember(viewModel) { StringActionHandler(viewModel, showCreateDialog, 1) as (String) -> Unit }) {
            showCreateDialog.value = false
        }
    }
    // 文件详情
    state.fileDetail?.let { detail ->
        FileDetailDialog(detail, remember(viewModel) { ResetStateAction(viewModel, showSortMenu, 1) as () -> Unit })
    }
}

/**
 * The browser's tab row (TabBarContent kind 1): callbacks receive the tab's position in tabs. The
 * selected tab shows selectedTitle instead of its own folder name.
 */
@Composable
fun TabBar(
    tabs: List<TabState>,
    selectedIndex: Int,
    selectedTitle: String,
    onTabSelected: (Int) -> Unit,
    onTabClose: (Int) -> Unit,
    onAddTab: () -> Unit,
) {
    // The tonal elevation of 1 dp sets the tab row apart from the list beneath it.
    Surface(modifier = Modifier.fillMaxWidth(), tonalElevation = 1.dp) {
        // The closed tab is mapped back to a position with indexOf, which returns the first equal
        // tab, or -1 when no tab in the list is equal.
        @Suppress("UNCHECKED_CAST")
        TabBarContent(tabs, selectedIndex, selectedTitle, onTabSelected as (Any) -> Unit, { tab -> onTabClose(tabs.indexOf(tab)) }, onAddTab)()
    }
}
