package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.carousel.q
import androidx.compose.material3.internal.n_2
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.coroutines.ToolTask
import app.ui.LoadMore
import app.ui.ReadAllEvent
import app.ui.SaveRequested
import app.ui.TextImportViewModel
import app.ui.TextViewerUiState
import app.ui.UpdateContent
import cn.dalvator.sustream.R

// The screen's parts were R8-merged lambda classes (ToolTask 20, SuspendTask 13, ComposeCallback 0,
// TextViewerButtons (its dialog buttons' clicks are ResetDialogAction), TextViewerBarLambda (its back click is n_2 kind 6), lazy.layout.i_2 kind 11, contextmenu.i_2 kind 17);
// they are written here as plain lambdas; the lines list is carousel.q kind 1. The title and save icon are ScreenContent 7/8.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextViewerScreen(viewModel: TextImportViewModel, initialEncoding: String, onBack: () -> Unit) {
    // Each new state from stateFlow triggers recomposition of everything that reads
    // importState.value.
    val importState: State<TextViewerUiState> = viewModel.stateFlow.collectAsState()

    val lazyListState: LazyListState = rememberLazyListState()
    val forwardScrollState = rememberScrollState()
    val showEncodingDialog = remember { mutableStateOf(false) }

    // Keyed on initialEncoding (the route's path), so the file is opened again whenever it changes.
    LaunchedEffect(initialEncoding) { ToolTask(viewModel, initialEncoding, 20)(this) }

    // Back while editing: unsaved edits ask first, otherwise editing ends.
    BackHandler(importState.value.isEditMode) {
        if (importState.value.hasUnsavedChanges) showEncodingDialog.value = true else viewModel.onEvent(ReadAllEvent)
    }

    // remember keeps one derivedStateOf across recompositions. Readers are notified only when its
    // result changes, not on every scroll change.
    val forwardScrollActive = remember {
        derivedStateOf {
            // Close enough to the end of the loaded lines: ask for the next page.
            (lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >=
                lazyListState.layoutInfo.totalItemsCount - 50 && importState.value.lines.isNotEmpty()
        }
    }
    // Keyed on the derived value, so this task restarts each time forwardScrollActive flips.
    LaunchedEffect(forwardScrollActive.value) {
        if (forwardScrollActive.value) viewModel.onEvent(LoadMore(importState.value.lines.size))
    }

    // The dismiss callback and both buttons get the same showEncodingDialog holder that controls
    // this dialog: saving keeps the edits, discarding leaves editing without them.
    if (showEncodingDialog.value) {
        AlertDialog(
            onDismissRequest = { showEncodingDialog.value = false },
            confirmButton = {
                TextButton(ResetDialogAction(viewModel, showEncodingDialog, 0)) {
                    Text(stringResource(R.string.text_viewer_save))
                }
            },
            dismissButton = {
                TextButton(ResetDialogAction(viewModel, showEncodingDialog, 1)) {
                    Text(stringResource(R.string.text_viewer_discard))
                }
            },
            title = { Text(stringResource(R.string.text_viewer_unsaved_title)) },
            text = { Text(stringResource(R.string.text_viewer_unsaved_message)) }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ScreenContent(7, importState)() },
                navigationIcon = {
                    // Unsaved edits open the dialog, edit mode ends, else the screen is left (n_2 kind 6).
                    IconButton(remember(viewModel, onBack) { n_2(viewModel, onBack, importState, showEncodingDialog) } as () -> Unit) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) }
                },
                actions = {
                    // While editing, the save button shows, disabled during saving. Outside editing,
                    // the edit button appears only once loading has finished with some lines.
                    if (importState.value.isEditMode) {
                        IconButton({ viewModel.onEvent(SaveRequested) }, enabled = !importState.value.isSaving) {
                            ScreenContent(8, importState)()
                        }
                    } else if (!importState.value.isLoading && importState.value.lines.isNotEmpty()) {
                        IconButton({ viewModel.onEvent(ReadAllEvent) }) {
                            Icon(Icons.Filled.Edit, stringResource(R.string.text_viewer_editing))
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        content = { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The encoding warning sits above every other state, including loading, error and
                // editing.
                if (importState.value.encodingWarning) {
                    Text(
                        text = stringResource(R.string.text_viewer_encoding_warning),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The spinner and the error replace the content only when no lines exist yet.
                if (importState.value.isLoading && importState.value.lines.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else if (importState.value.error != null && importState.value.lines.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = importState.value.error!!,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else if (importState.value.isEditMode) {
                    // Remembered inside the editing branch, so the editor's scroll position resets
                    // each time editing is left and re-entered.
                    val scrollState = rememberScrollState()
                    BasicTextField(
                        value = importState.value.editContent,
                        onValueChange = { viewModel.onEvent(UpdateContent(it)) },
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 13.sp,
                            fontFamily = FontFamily.Monospace,
                        ),
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    )
                } else {
                    // The gutter is digit count times 10 plus 16 dp: 1234 lines give 56 dp. Long
                    // lines scroll sideways together with the list.
                    val gutterWidth = (importState.value.lines.size.toString().length * 10 + 16).dp
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().horizontalScroll(forwardScrollState),
                        state = lazyListState,
                        // The lines, then the loading row while more are being read (carousel.q kind 1).
                        content = q(gutterWidth.value, 1, importState) as LazyListScope.() -> Unit,
                    )
                }
            }
        }
    )
}
