package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clean.FileDetail
import clipboard.ClipboardViewModel
import cn.dalvator.sustream.R
import app.ui.FileManagerViewModel
import app.ui.TabStore

@Composable
internal fun FileBrowserScreen(
    viewModel: FileManagerViewModel,
    tabStore: TabStore,
    onBack: () -> Unit,
    onItemSelected: (FileDetail) -> Unit,
    onRename: (FileDetail, String) -> Unit,
    clipboardViewModel: ClipboardViewModel,
    onCompress: ((List<FileDetail>, String) -> Unit)? = null,
    onExtract: ((FileDetail) -> Unit)? = null,
    onSortChanged: (FileBrowserSortField) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val tabItems by tabStore.itemsFlow.collectAsState()
    val selectedTabIndex by tabStore.selectedIndexFlow.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showRenameDialog by remember { mutableStateOf(false) }
    var showNewFolderDialog by remember { mutableStateOf(false) }
    var showCreateDialog by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var showSortMenu by remember { mutableStateOf(false) }
    var showArchiveDialog by remember { mutableStateOf(false) }
    var renamePath by remember { mutableStateOf("") }
    var renameText by remember { mutableStateOf("") }
    var showUndoAction by remember { mutableStateOf(false) }
    val searchFocusRequester = remember { FocusRequester() }
    // A whitespace-only path counts as no current path.
    val hasCurrentPath = !state.currentPath.isBlank()

    //显示时聚焦输入框
    LaunchedEffect(showUndoAction) {
        if(showUndoAction) {
            searchFocusRequester.requestFocus()
        }
    }

    //监听显示tips
    LaunchedEffect(state.tips) {
        // showSnackbar suspends until the snackbar closes, so clearTips runs only after the tip
        // has been shown.
        state.tips?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearTips()
        }
    }

    //监听undo历史，显示在底部
    val undoHistory by viewModel.undoHistory.collectAsState()
    // Resolved here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val undoActionText = stringResource(R.string.file_browser_undo)
    // Keyed on undoHistory, so a newer entry cancels the snackbar still waiting for the previous
    // one. That earlier entry then gets neither undo nor clear.
    LaunchedEffect(undoHistory) {
        undoHistory?.let { action ->
            val result = snackbarHostState.showSnackbar(
                message = action.description,
                actionLabel = undoActionText,
                duration = SnackbarDuration.Long,
            )
            // Only tapping the action undoes. A swipe-away or the long timeout falls to the else
            // branch and drops the entry.
            if (result == SnackbarResult.ActionPerformed) {
                viewModel.undoLastOperation()
            } else {
                viewModel.clearUndoHistory()
            }
        }
    }

    //有排序项时显示排序菜单
    LaunchedEffect(state.sortBy) {
        // A non-null sortBy opens the menu. Dismissing it both hides the menu and clears sortBy in
        // the view model.
        if (state.sortBy != null) {
            showSortMenu = true
        }
    }

    // Always enabled, so this screen consumes every back press. It first closes search, then
    // climbs one folder, and leaves via onBack only at the top.
    BackHandler(enabled = true) {
        if (showUndoAction) {
            showUndoAction = false
        } else if (state.canGoUp) {
            viewModel.goUp()
        } else {
            onBack()
        }
    }

    // The rename action keeps the full path for the view model and pre-fills the dialog with only
    // the text after the last '/'. A path without '/' is used whole.
    Scaffold(
        topBar = {
            FileBrowserTopBar(
                state = state,
                isSearchActive = showUndoAction,
                focusRequester = searchFocusRequester,
                showMenu = showMenu,
                onBack = onBack,
                onSearchActionChange = { showUndoAction = it },
                onSearchQueryChange = { query -> viewModel.search(query) },
                onShowMenuChange = { showMenu = it },
                onCreateFolderClick = { showNewFolderDialog = true },
                onCreateFileClick = { showCreateDialog = true },
            )
        },
        bottomBar = {
            FileBrowserBottomBar(
                state = state,
                onRename = { path ->
                    renamePath = path
                    renameText = path.substringAfterLast('/')
                    showRenameDialog = true
                },
                onDelete = { showDeleteDialog = true },
                onCompress = { showArchiveDialog = true },
                onExtract = onExtract,
                onShare = { viewModel.shareSelected(context) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        FileBrowserContent(
            innerPadding = innerPadding,
            state = state,
            isSearchActive = showUndoAction,
            hasCurrentPath = hasCurrentPath,
            tabItems = tabItems,
            selectedTabIndex = selectedTabIndex,
            onTabSelected = tabStore::selectTab,
            onTabClose = tabStore::closeTab,
            onAddTab = tabStore::addTab,
            onRefresh = viewModel::refresh,
            onSelectItem = onItemSelected,
            onRenameItem = onRename,
            onNavigateTo = { viewModel.navigateTo(it) },
            onPaste = {
                clipboardViewModel.paste(it)
            },
            onCut = {
                clipboardViewModel.cut(it)
            },
            onCopy = {
                clipboardViewModel.copy(it)
            },
            clipboardViewModel = clipboardViewModel,
            onGoUp = {
                viewModel.goUp()
            },
            onCompress = onCompress,
            onCreateFolderClick = { showNewFolderDialog = true },
            onCreateFileClick = { showCreateDialog = true },
        )
    }

    //删除确认
    if (showDeleteDialog) {
        // Only the last path segment is shown to the user, but delete still receives the full
        // selected paths.
        val names = state.selected.map { it.substringAfterLast('/') }
        DeleteConfirmDialog(
            names = names,
            onConfirm = {
                viewModel.delete(state.selected)
                showDeleteDialog = false
            },
            onDismiss = { showDeleteDialog = false },
        )
    }

    //重命名
    if (showRenameDialog) {
        RenameDialog(
            renameText = renameText,
            onSubmit = { name ->
                viewModel.rename(renamePath, name)
                showRenameDialog = false
            },
            onCancel = { showRenameDialog = false },
        )
    }

    //新建文件夹
    if (showNewFolderDialog) {
        NewFolderDialog(
            onSubmit = { name ->
                viewModel.createFolder(name)
                showNewFolderDialog = false
            },
            onCancel = { showNewFolderDialog = false },
        )
    }
    //新建文件
    if (showCreateDialog) {
        CreateFileDialog(
            onSubmit = { filename ->
                viewModel.createFile(filename, false)
                showCreateDialog = false
            },
            onCancel = { showCreateDialog = false },
        )
    }
    //排序
    if (showSortMenu && state.sortBy != null) {
        // Cannot throw, because the guard above read the same state value in this composition.
        val itemDetail = state.sortBy!!
        SortMenuDialog(
            item = itemDetail,
            onDismiss = {
                showSortMenu = false
                viewModel.clearSortBy()
            },
        )
    }
    // 归档对话框
    if (showArchiveDialog) {
        // A single selection reuses its name with the last extension swapped. For example,
        // "/sdcard/report.txt" gives "report.zip" and "/sdcard/notes" gives "notes.zip". Any other
        // count, including zero, gets a fixed name.
        val defaultName = if (state.selected.size == 1) {
            val path = state.selected.first()
            path.substringAfterLast('/').substringBeforeLast('.') + ".zip"
        } else {
            "archive.zip"
        }
        ArchiveDialog(
            defaultName = defaultName,
            onSubmit = { archiveName ->
                viewModel.compressSelected(archiveName)
                showArchiveDialog = false
            },
            onCancel = { showArchiveDialog = false },
        )
    }
}

/**
 * Callbacks receive the tab's position in tabs, not an id. The selected tab shows selectedTitle
 * instead of its own title and is the only one with a close button. If selectedIndex matches no
 * position, every tab renders as unselected.
 */
@Composable
fun TabBar(
    tabs: List<TabItem>,
    selectedIndex: Int,
    selectedTitle: String,
    onTabSelected: (Int) -> Unit,
    onTabClose: (Int) -> Unit,
    onAddTab: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        tonalElevation = 1.dp,
    ) {
        // Scrolls horizontally so many tabs overflow instead of shrinking. The add button sits
        // after the last tab and scrolls with them.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
        ) {
            tabs.forEachIndexed { index, tab ->
                val isSelected = index == selectedIndex
                if (isSelected) {
                    Row(
                        modifier = Modifier
                            .combinedClickable(
                                onClick = { onTabSelected(index) },
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = selectedTitle,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        IconButton(
                            onClick = { onTabClose(index) },
                            modifier = Modifier.size(24.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = stringResource(R.string.file_browser_tab_close),
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                } else {
                    TextButton(
                        onClick = { onTabSelected(index) },
                    ) {
                        Text(
                            text = tab.title,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            IconButton(onClick = onAddTab) {
                Icon(
                    imageVector = Icons.Default.AddBox,
                    contentDescription = stringResource(R.string.file_browser_tab_create),
                )
            }
        }
    }
}
