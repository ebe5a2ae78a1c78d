package app.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.layout.i_2
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import app.ui.ImportState
import app.ui.TextImportViewModel
import app.ui.SuspendTask
import app.coroutines.ToolTask
import androidx.compose.foundation.lazy.j_2
import util.MathUtils

@Composable
fun TextViewerScreen(viewModel: TextImportViewModel, initialEncoding: String, onBack: () -> Unit) {
    // Each new ImportState from stateFlow triggers recomposition of everything that reads
    // importState.value.
    val importState: State<ImportState> = viewModel.stateFlow.collectAsState()

    val lazyListState: LazyListState = rememberLazyListState()
    val forwardScrollState = rememberScrollState()
    val showEncodingDialog = remember { mutableStateOf(false) }

    // Keyed on initialEncoding, so the task is cancelled and relaunched whenever the encoding
    // changes.
    LaunchedEffect(initialEncoding, ToolTask(viewModel, initialEncoding, null, 20))

    MathUtils.ActionHandler(importState.value.isEditMode, j_2(viewModel, importState, showEncodingDialog, 16))

    // remember keeps one derivedStateOf across recompositions. Readers are notified only when its
    // result changes, not on every scroll change.
    val forwardScrollActive = remember {
        derivedStateOf(ComposeCallback(0, lazyListState, importState))
    }
    // Keyed on the derived value, so this task restarts each time forwardScrollActive flips.
    LaunchedEffect(forwardScrollActive.value, SuspendTask(viewModel, forwardScrollActive, importState, null, 13))

    // The dismiss callback and both buttons get the same showEncodingDialog holder that controls
    // this dialog.
    if (showEncodingDialog.value) {
        AlertDialog(
            onDismissRequest = ResetFlagAction(showEncodingDialog, 1),
            confirmButton = TextViewerButtons(viewModel, showEncodingDialog, 0),
            dismissButton = TextViewerButtons(viewModel, showEncodingDialog, 1),
            title = IconHolder.contentLambda3,
            text = IconHolder.contentLambda4
        )
    }

    Scaffold(
        topBar = TextViewerBarLambda(importState, viewModel, onBack, showEncodingDialog, 1),
        content = i_2(viewModel, forwardScrollState, lazyListState, importState, 11)
    )
}
