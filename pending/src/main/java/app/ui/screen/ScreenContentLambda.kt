package app.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.clean.SelectionMode
import app.ui.CategoryUiState
import app.ui.FileBrowserUiState
import app.ui.FileManagerViewModel
import app.ui.SelectionViewModel
import clipboard.ClipboardViewModel
import kotlinx.coroutines.CoroutineScope

/** Category screen selection bar, sliding in while multiple selection is active. */
fun categorySelectionBar(
    uiState: State<CategoryUiState>,
    viewModel: FileManagerViewModel,
    clipboardViewModel: ClipboardViewModel,
    context: Context,
    showProtectedWarning: MutableState<*>,
    protectedSelection: MutableState<*>,
    showMoveTarget: MutableState<*>,
    showDeleteConfirm: MutableState<*>,
    showActionSummary: MutableState<*>
): @Composable () -> Unit = {
    AnimatedVisibility(
        visible = (uiState.value.selectionMode == SelectionMode.MULTIPLE),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        content = {
            CategorySelectionActions(
                uiState,
                viewModel,
                clipboardViewModel,
                context,
                showProtectedWarning,
                protectedSelection,
                showMoveTarget,
                showDeleteConfirm,
                showActionSummary
            )
        }
    )
}

/** File browser selection bar, sliding in while multiple selection is active. */
fun fileBrowserSelectionBar(
    uiState: State<FileBrowserUiState>,
    viewModel: SelectionViewModel,
    context: Context,
    onFileAction: (AppFile) -> Unit,
    showProtectedWarning: MutableState<*>,
    protectedSelection: MutableState<*>,
    showMoveTarget: MutableState<*>,
    showDeleteConfirm: MutableState<*>,
    showActionSummary: MutableState<*>
): @Composable () -> Unit = {
    AnimatedVisibility(
        visible = (uiState.value.selectionMode == SelectionMode.MULTIPLE),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        content = {
            FileBrowserSelectionActions(
                context,
                showProtectedWarning,
                protectedSelection,
                showMoveTarget,
                showDeleteConfirm,
                showActionSummary,
                uiState,
                viewModel,
                onFileAction
            )
        }
    )
}

/** Home screen page scaffold with its own top bar. */
fun homePageScaffold(
    onTopBarAction: () -> Unit,
    pagerState: PagerState,
    tabTitles: List<*>,
    pages: List<*>,
    onItemClick: (Any) -> Unit,
    onItemLongClick: (Any) -> Unit,
    onRefresh: () -> Unit,
    scope: CoroutineScope,
    shortcuts: List<*>
): @Composable () -> Unit = {
    Scaffold(
        topBar = { HomeTopBar(onTopBarAction) }
    ) { innerPadding ->
        HomePagerContent(
            innerPadding,
            pagerState,
            tabTitles,
            pages,
            onItemClick,
            onItemLongClick,
            onRefresh,
            scope,
            shortcuts
        )
    }
}
