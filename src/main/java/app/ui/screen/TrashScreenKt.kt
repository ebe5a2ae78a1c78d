/*
 * Shows the trash held in ScanViewModel's uiState and lets the user restore items, delete them
 * permanently or empty the trash. TrashScreen collects uiState, asks for a scan on entering the
 * composition, and picks a loading view, an empty view or a LazyColumn of TrashListItem rows. Row
 * buttons only record the chosen item in remembered state. The matching confirmation dialog then
 * calls the view model and resets that state. Errors in uiState show in a snackbar and are then
 * cleared in the view model's state.
 */
@file:JvmName("TrashScreenKt")

package app.ui.screen

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.util.Size
import android.text.format.Formatter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.RestoreFromTrash
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.documents.MimeTypes
import cn.dalvator.sustream.R
import app.ui.TrashItem
import app.ui.ScanViewModel
import coil3.compose.SubcomposeAsyncImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Takes the text after the last dot, lowercases it and looks it up in MimeTypes.mimeTypeMap. The
 * result is true only when a type is found and it starts with "video/". So "clip.MP4" is checked
 * as "mp4", and an extension missing from the map gives null, which compares false.
 */
private fun isVideoFile(path: String): Boolean =
    MimeTypes.mimeTypeMap[path.substringAfterLast('.', "").lowercase()]?.startsWith("video/") == true

/** A frame of the video at [path], or a film icon until (or unless) one is made. */
@Composable
private fun VideoThumbnailImage(path: String) {
    // The producer restarts whenever path changes and decodes on Dispatchers.IO, so composition is
    // not held up. runCatching turns any failure of createVideoThumbnail into null, which keeps
    // the film icon showing.
    val frame by produceState<Bitmap?>(null, path) {
        value = withContext(Dispatchers.IO) {
            runCatching { ThumbnailUtils.createVideoThumbnail(File(path), Size(112, 112), null) }.getOrNull()
        }
    }
    // Copied into a local val because a property read through a delegate cannot be smart cast to
    // non-null.
    val bitmap = frame
    if (bitmap != null) {
        // Crop fills the whole 56 dp rounded square and cuts off whatever part of the frame does
        // not fit its aspect ratio.
        Image(bitmap.asImageBitmap(), null, Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
    } else {
        Icon(Icons.Default.Movie, null, Modifier.size(56.dp))
    }
}

@Composable
private fun BrandLoadingIndicator(modifier: Modifier = Modifier, size: Dp = 40.dp) {
    // The size is applied after the caller's modifier, so padding passed in sits outside it. The
    // list row's padding(4.dp) with size 16.dp gives a 16 dp spinner in a 24 dp area.
    CircularProgressIndicator(modifier.size(size))
}

@Composable
private fun BackIconButton(onClick: () -> Unit) {
    // The arrow icon is auto-mirrored, so it points the other way in right-to-left layouts.
    // onClick is passed straight through.
    IconButton(onClick = onClick) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
    }
}

/**
 * Shows one trash entry: its name, size, original location and deletion time, with a restore and a
 * permanent delete button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TrashListItem(item: TrashItem, format: SimpleDateFormat, onClick: () -> Unit, onDelete: () -> Unit) {
    // Needed by Formatter.formatFileSize below, which renders item.size in units for the current
    // locale.
    val context = LocalContext.current
    ListItem(
        headlineContent = {
            Text(
                text = item.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        supportingContent = {
            Column {
                // A folder shows a label instead of its size; the days left of the seven days kept
                // in the trash follow, one day or less reading as soon (ContextMenuLambda kind 12).
                val daysLeft = 7 - ((System.currentTimeMillis() - item.deletedAt) / 86400000).toInt()
                // Integer division drops partial days. Deleted 2.5 days ago gives 7 - 2 = 5 days
                // left. Deleted 6.5 days ago gives 1, which reads as soon. Anything past seven
                // days gives zero or less and still reads as soon.
                Text(
                    text = (if (item.isDirectory) stringResource(R.string.trash_item_folder) else Formatter.formatFileSize(context, item.size)) + " \u00b7 " +
                        (if (daysLeft <= 1) stringResource(R.string.trash_item_expire_soon) else stringResource(R.string.trash_item_expire_days, daysLeft)),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The path is cut at its end (Compose 1.7 has no ellipsis at the start).
                Text(
                    text = stringResource(R.string.trash_original_prefix, item.originalPath),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // deletedAt is read as epoch milliseconds, the same unit compared with
                // System.currentTimeMillis above. It is formatted with the date format that every
                // row shares.
                Text(
                    text = stringResource(R.string.trash_deleted_prefix, format.format(Date(item.deletedAt))),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
                )
            }
        },
        leadingContent = {
            if (isVideoFile(item.trashFile.path)) {
                // Both the thumbnail and the image load from trashFile, the file's current place
                // in the trash, not originalPath.
                VideoThumbnailImage(path = item.trashFile.path)
            } else {
                // Coil loads the trash file itself. Inside shrinks a large image to fit but never
                // enlarges a small one. The 56 dp size and rounded clip bound the loading spinner
                // and the error icon as well as the image.
                SubcomposeAsyncImage(
                    model = item.trashFile,
                    contentDescription = item.name,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Inside,
                    loading = { BrandLoadingIndicator(size = 16.dp, modifier = Modifier.padding(4.dp)) },
                    error = {
                        Box(
                            modifier = Modifier.size(56.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Default.BrokenImage,
                                contentDescription = stringResource(R.string.image_load_error_description),
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                )
            }
        },
        trailingContent = {
            Row {
                // Restore is a 48 dp clickable Box with the icon centred. Only a plain click is
                // wired, and it just reports the choice through onClick, leaving the confirmation
                // to the caller.
                Box(Modifier.size(48.dp).combinedClickable(onClick = onClick), contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Default.RestoreFromTrash,
                        contentDescription = stringResource(R.string.trash_restore_button),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
                // Permanent delete of this one item, after its own confirmation.
                IconButton(onClick = onDelete) {
                    // The same string serves as this button's content description and as the
                    // confirm label of the delete dialog.
                    Icon(Icons.Default.DeleteForever, stringResource(R.string.trash_delete_permanently), tint = MaterialTheme.colorScheme.error)
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TrashScreen(
    viewModel: ScanViewModel,
    onBack: () -> Unit,
) {
    // collectAsState with no initial value needs a StateFlow, and the update call below needs it
    // to be a MutableStateFlow. Each new state recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val context: Context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Created once each time the screen enters composition and shared by every row.
    // Locale.getDefault() is read only at that moment.
    val format = remember {
        SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    }
    // The flag opens the empty-all confirmation, and each non-null target opens the confirmation
    // for that item. Every dialog's confirm, cancel and dismissal set its own state back to false
    // or null.
    var showConfirmEmptyDialog by remember { mutableStateOf(false) }
    var restoreTarget by remember { mutableStateOf<TrashItem?>(null) }
    var deleteTarget by remember { mutableStateOf<TrashItem?>(null) }

    // Keyed on Unit, so startScan runs when the screen enters the composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.startScan()
    }
    // Keyed on the error, so a new message restarts the effect. showSnackbar suspends until the
    // snackbar goes away, and the error is then cleared so the same message can show again later.
    // Clearing also restarts the effect with null, which does nothing. A different error that
    // arrives while one is showing cancels this run, and the new message is shown instead.
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.uiState.update { state -> state.copy(error = null) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(stringResource(R.string.trash_title))
                        // The count and total size, once the trash holds something (ComposeLambda kind 22).
                        if (uiState.items.isNotEmpty()) {
                            // trashSize is formatted with the same file-size formatter as each row
                            // and shown next to the item count.
                            Text(
                                stringResource(R.string.trash_subtitle, uiState.items.size, Formatter.formatFileSize(context, uiState.trashSize)),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                },
                navigationIcon = { BackIconButton(onClick = onBack) },
                actions = {
                    if (uiState.items.isNotEmpty()) {
                        // Shown only while the trash has items. It only opens the confirmation
                        // dialog, and clearTrash runs from there.
                        TextButton(onClick = { showConfirmEmptyDialog = true }) {
                            Text(
                                stringResource(R.string.trash_clear_all),
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Order matters here. isLoading is checked first, so the spinner replaces any list
            // while loading. The empty view appears only once loading is false and there are no
            // items.
            when {
                uiState.isLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            BrandLoadingIndicator()
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(stringResource(R.string.common_loading), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
                uiState.items.isEmpty() -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(
                                Icons.Default.Delete,
                                contentDescription = null,
                                modifier = Modifier.size(64.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = stringResource(R.string.trash_empty_state),
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
                else -> {
                    // Keying rows by trashFile.path ties each row's composition to its file, so
                    // removing one entry does not hand its state to the next row.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Item ids must be unique, since LazyColumn rejects duplicate keys. Each
                        // button opens its own confirmation.
                        items(uiState.items, key = { it.trashFile.path }) { item ->
                            TrashListItem(
                                item = item,
                                format = format,
                                onClick = {
                                    restoreTarget = item
                                },
                                onDelete = {
                                    deleteTarget = item
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Confirming calls clearTrash and then closes the dialog. Cancelling or dismissing only closes
    // it and leaves the trash untouched.
    if (showConfirmEmptyDialog) {
        AlertDialog(
            onDismissRequest = { showConfirmEmptyDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.clearTrash()
                        showConfirmEmptyDialog = false
                    }
                ) {
                    Text(stringResource(R.string.trash_empty_confirm), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmEmptyDialog = false }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.trash_empty_confirm_title)) },
            text = { ScreenContent(9, rememberUpdatedState(uiState))() }
        )
    }

    // This dialog exists only while deleteTarget is set. item is the row the user tapped, and
    // deleteFromTrash receives it before the target is cleared.
    deleteTarget?.let { item ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteFromTrash(item)
                    deleteTarget = null
                }) {
                    Text(stringResource(R.string.trash_delete_permanently), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget = null }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.trash_delete_title)) },
            text = { Text(stringResource(R.string.trash_delete_message, item.name)) }
        )
    }

    // Restore follows the same pattern: restoreFromTrash receives the tapped item, then
    // restoreTarget is reset so the dialog closes.
    restoreTarget?.let { item ->
        AlertDialog(
            onDismissRequest = { restoreTarget = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.restoreFromTrash(item)
                    restoreTarget = null
                }) {
                    Text(stringResource(R.string.trash_restore_button))
                }
            },
            dismissButton = {
                TextButton(onClick = { restoreTarget = null }) {
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.trash_restore_confirm_title)) },
            text = {
                Text(stringResource(R.string.trash_restore_confirm, item.name))
            }
        )
    }
}
