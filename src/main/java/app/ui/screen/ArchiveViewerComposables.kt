/*
 * Composes a screen that lists the entries of the archive at a given path, with breadcrumb
 * navigation, a loading spinner, an error icon when nothing is listed, and a dialog for extracting
 * to a chosen folder. All displayed data comes from the view model's uiStateFlow, and one-shot
 * flags (error, extractSuccess) are cleared by writing back to viewModel.uiState after their
 * snackbar has been shown. The extract dialog's folder is either derived from the archive path or
 * set from a document-tree pick converted to a plain storage path by treeUriToPath. The top bar
 * and the system back handler are built with the same arguments, so both back paths behave alike.
 */
package app.ui.screen

import app.ui2.CallbackAction
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.text.format.Formatter
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.lifecycle.viewModelScope
import app.coroutines.SuspendContinuation
import app.ui.ZipExtractor
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.ArchiveViewerUiState
import app.ui.FileExplorerViewModel
import app.clean.ZipEntryItem
import cn.dalvator.sustream.R

@Composable
fun ArchiveViewerScreen(
    viewModel: FileExplorerViewModel,
    path: String,
    onBack: () -> Unit
) {
    // Re-reads on every emission, so each branch below and every effect key follows the latest
    // state.
    val state by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    var showExtractDialog by remember { mutableStateOf(false) }
    // Holds the dialog's target folder; an empty string means no folder is chosen, which disables
    // the dialog's confirm button.
    var extractPath by remember { mutableStateOf("") }

    // Lets the user pick the destination folder for extraction
    val folderPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        uri?.let { extractPath = treeUriToPath(it) }
    }

    // Keyed on path, so this runs again only when the screen is shown for a different archive
    // path.
    LaunchedEffect(path) {
        ZipExtractor(1, viewModel, path).run()
    }

    // Keyed on the message itself; clearing it after the snackbar lets the same message show again
    // later.
    LaunchedEffect(state.error) {
        state.error?.let {
            // showSnackbar suspends until the snackbar is gone, so the error is only cleared after
            // it has been seen.
            snackbarHostState.showSnackbar(it)
            viewModel.uiState.update { s -> s.copy(error = null) }
        }
    }

    // Read here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val extractDoneText = stringResource(R.string.archive_viewer_extract_done)
    LaunchedEffect(state.extractSuccess) {
        // The effect also starts when the flag is false, so this check skips that case; resetting
        // the flag afterwards lets a later extraction show the message again.
        if (state.extractSuccess) {
            snackbarHostState.showSnackbar(extractDoneText)
            viewModel.uiState.update { it.copy(extractSuccess = false) }
        }
    }

    // System back first goes up inside the archive; only at its root does it leave the screen.
    BackHandler(onBack = ConditionalAction(viewModel, onBack, 0))

    Scaffold(
        topBar = {
            ArchiveViewerTopBar(
                state = state,
                viewModel = viewModel,
                onBack = onBack,
                showExtractDialog = { showExtractDialog = it }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        if (state.isLoading) {
            // Loading takes priority over the other two branches, so a stale empty or filled list
            // is hidden while loading.
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else if (state.entries.isEmpty()) {
            // An empty entry list while not loading is shown as an error icon, with no text.
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Error,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        } else {
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                ZipBreadcrumbNav(
                    breadcrumbs = state.breadcrumbs,
                    currentPath = state.currentPath,
                    onNavigate = { viewModel.loadPath(state.zipPath, it) }
                )
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // false sorts before true, so folders come first, then names in natural order;
                    // e.g. [b.txt, c/, a/] becomes a/, c/, b.txt. The sort runs on each
                    // recomposition and items get no keys.
                    state.entries.sortedWith(compareBy({ !it.isDirectory }, { it.name })).forEach { entry ->
                        item {
                            ZipEntryListItem(
                                item = entry,
                                // Opening a directory changes the current path inside the archive;
                                // a file entry is left alone (extraction takes the whole archive).
                                onClick = CallbackAction(2, entry, viewModel)
                            )
                        }
                    }
                }
            }
        }
    }

    if (showExtractDialog) {
        // Initialize extract path
        LaunchedEffect(showExtractDialog) {
            // Worked case: path "/sdcard/a/b.zip" gives fileName "b.zip", baseName "b" and
            // extractPath "/sdcard/a/b"; a name without a dot keeps its whole name.
            val fileName = path.substringAfterLast('/')
            val baseName = fileName.substringBeforeLast('.')
            // Runs each time the dialog enters composition; because confirm and dismiss reset
            // extractPath to "", the next opening starts again from this derived folder, while a
            // folder picked in the meantime overwrites it.
            extractPath = "${path.substringBeforeLast('/')}/$baseName"
        }
        // Confirming starts the work in viewModelScope so it outlives this dialog, and closes the
        // dialog at once without waiting for the result.
        ExtractDialog(
            extractPath = extractPath,
            onPickFolder = { folderPicker.launch(null) },
            onConfirm = { target ->
                viewModel.viewModelScope.launch { SuspendContinuation(viewModel, target, 7).invoke(null) }
                showExtractDialog = false
                extractPath = ""
            },
            onDismiss = {
                showExtractDialog = false
                extractPath = ""
            }
        )
    }
}

/** Maps a document-tree URI ("volume:relative/dir") to the matching folder on storage. */
private fun treeUriToPath(treeUri: Uri): String {
    val docId = DocumentsContract.getTreeDocumentId(treeUri)
    // A document id without ':' is taken whole as the volume with an empty relative part, so it
    // maps to "/storage/<id>".
    val volume = docId.substringBefore(':')
    val relative = docId.substringAfter(':', "")
    val root = if (volume.equals("primary", ignoreCase = true)) {
        Environment.getExternalStorageDirectory().path
    } else {
        "/storage/$volume"
    }
    // Worked cases: "primary:Download/x" gives the external storage directory plus "/Download/x";
    // "SD:Music" gives "/storage/SD/Music"; "primary:" gives the storage root alone.
    return if (relative.isEmpty()) root else "$root/$relative"
}

@Composable
fun ExtractDialog(
    extractPath: String,
    onPickFolder: () -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.archive_viewer_extract_title)) },
        text = {
            Column {
                // An empty path is replaced by a hint string; the confirm button below stays
                // disabled in that case.
                Text(
                    text = extractPath.ifEmpty { stringResource(R.string.archive_viewer_no_dir_selected) },
                    style = MaterialTheme.typography.bodyMedium
                )
                IconButton(onClick = onPickFolder) {
                    Icon(Icons.Default.Folder, contentDescription = null)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(extractPath) }, enabled = extractPath.isNotBlank()) {
                Text(stringResource(R.string.archive_viewer_extract_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.archive_viewer_extract_cancel))
            }
        }
    )
}

@Composable
internal fun ZipBreadcrumbNav(
    breadcrumbs: List<String>,
    currentPath: String,
    onNavigate: (String) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bolds only the crumb whose text equals currentPath exactly; every crumb, including the
        // bold one, stays clickable.
        items(breadcrumbs) { crumb ->
            Text(
                text = crumb,
                fontWeight = if (crumb == currentPath) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.clickable { onNavigate(crumb) }
            )
        }
    }
}

@Composable
internal fun ZipEntryListItem(
    item: ZipEntryItem,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    ListItem(
        headlineContent = { Text(item.name) },
        // "size → compressed size" for a file (ComposeLambda kind 8); nothing for a folder.
        supportingContent = {
            if (!item.isDirectory && item.size >= 0) {
                // E.g. size 2048 and compressedSize 1024 render as the two formatted sizes joined
                // by an arrow, in the device's size format.
                Text(Formatter.formatFileSize(context, item.size) + (if (item.compressedSize >= 0) " → " + Formatter.formatFileSize(context, item.compressedSize) else ""))
            }
        },
        leadingContent = {
            Icon(
                if (item.isDirectory) Icons.Default.Folder else Icons.Default.InsertDriveFile,
                contentDescription = null
            )
        },
        modifier = Modifier.clickable { onClick() }
    )
}

/** Title with the archive's name, back (up inside the archive first) and the extract action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ArchiveViewerTopBar(
    state: ArchiveViewerUiState,
    viewModel: FileExplorerViewModel,
    onBack: () -> Unit,
    showExtractDialog: (Boolean) -> Unit
) {
    TopAppBar(
        title = { ScreenContent(0, rememberUpdatedState(state))() },
        navigationIcon = {
            IconButton(onClick = ConditionalAction(viewModel, onBack, 0)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
            }
        },
        actions = {
            // Disabled while an extraction is running
            TextButton(onClick = { showExtractDialog(true) }, enabled = !state.isExtracting) {
                Text(stringResource(R.string.archive_viewer_extract))
            }
        }
    )
}
