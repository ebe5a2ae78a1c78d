/*
 * Shows the images of one folder in a pager driven by ViewerViewModel's state, with share, delete,
 * detail and rotate actions. Loading starts in an effect keyed on path. One-shot effects react to
 * state: a non-null shareFilePath opens the system chooser and then reports ShareHandled, and
 * shouldNavigateBack reports NavigatedBack before calling onBack. ZoomableImage keeps a scale and
 * an offset for each image, which its gesture handlers and graphics layer share, and clears them
 * when its page stops being current.
 */
package app.ui.screen

import android.content.Intent
import androidx.compose.animation.core.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.agent.AgentToolContinuation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.a0_2
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import app.clean.VFileItem
import app.coroutines.ToolTask
import app.lambdas.DispatchingLambda
import app.ui.DismissDetail
import app.ui.NavigatedBack
import app.ui.RotateImage
import app.ui.ShareHandled
import app.ui.ShareImage
import app.ui.ShowDetail
import kotlinx.coroutines.CoroutineScope
import app.ui.ViewerViewModel
import cn.dalvator.sustream.R
import coil3.compose.AsyncImage
import java.io.File

/**
 * The images of [path]'s folder in a pager: swipe, pinch or double-tap zoom, share, delete,
 * details and rotate.
 */
@Composable
fun ImageViewerScreen(viewModel: ViewerViewModel, path: String, onBack: () -> Unit) {
    // Kept as a State object and read through .value, so every read subscribes the scope that
    // reads it.
    val uiState = viewModel.state.collectAsState()
    val context = LocalContext.current
    // Whether the delete confirmation is open is known only to this screen, not to the view model.
    val showDelete = remember { mutableStateOf(false) }
    // ToolTask is invoked with the effect's scope, which is cancelled when path changes or the
    // screen leaves composition.
    LaunchedEffect(path) { ToolTask(viewModel, path, 17)(this) }
    val shareFilePath = uiState.value.shareFilePath
    LaunchedEffect(shareFilePath) {
        if (shareFilePath != null) {
            // The authority is the package name plus ".fileprovider", and it must match a
            // FileProvider declared for the app or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(shareFilePath))
            val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The read grant is on the inner send intent; NEW_TASK goes on the chooser, and a null
            // title leaves the chooser with the system's default heading.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // The effect restarts only when shareFilePath changes, so sharing the same path twice
            // needs it to pass through another value, such as null, in between.
            viewModel.onEvent(ShareHandled)
        }
    }
    LaunchedEffect(uiState.value.shouldNavigateBack) {
        if (uiState.value.shouldNavigateBack) {
            // The event is sent before onBack, while this screen is still composed.
            viewModel.onEvent(NavigatedBack)
            onBack()
        }
    }
    // With no images no counter is drawn, which avoids a "1 / 0" title.
    val title = remember {
        // Recomputed only when the state it reads changes; for example, index 2 of 7 images reads
        // 3 / 7.
        derivedStateOf {
            val s = uiState.value
            if (s.images.isNotEmpty()) "${s.currentIndex + 1} / ${s.images.size}" else ""
        }
    }
    Scaffold(
        topBar = imageViewerTopBar(title, onBack),
        bottomBar = {
            // The bottom bar is composed only while there is at least one image; its row is contextmenu.i_2 kind 11.
            if (uiState.value.images.isNotEmpty()) BottomAppBar(containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)) { Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                IconButton({ viewModel.onEvent(ShareImage) }) {
                    Icon(Icons.Filled.Share, stringResource(R.string.image_viewer_share_action))
                }
                // Only opens the confirmation; nothing is deleted until that dialog's confirm
                // button is pressed.
                IconButton({ showDelete.value = true }) {
                    Icon(Icons.Filled.Delete, stringResource(R.string.image_viewer_delete_action))
                }
                IconButton({ viewModel.onEvent(ShowDetail) }) {
                    Icon(Icons.Filled.Info, stringResource(R.string.image_viewer_detail_action))
                }
                IconButton({ viewModel.onEvent(RotateImage) }) {
                    Icon(Icons.Filled.Refresh, stringResource(R.string.image_viewer_rotate_action))
                }
            } }
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            // Loading takes priority, then an empty image list, which shows the load-error text,
            // and only then the pager.
            if (uiState.value.isLoading) {
                // Nothing else is drawn in the body while loading, not even images already in the
                // list.
                CircularProgressIndicator()
            } else if (uiState.value.images.isEmpty()) {
                // An empty list after loading is shown with the load-error text, in the error
                // colour.
                Text(stringResource(R.string.image_viewer_load_error), color = MaterialTheme.colorScheme.error)
            } else {
                // The initial page is used only when the pager state is first created.
                val pagerState = rememberPagerState(uiState.value.currentIndex) { uiState.value.images.size }
                // Keyed on pagerState, so this coroutine lives as long as the pager state and
                // restarts only with a new one.
                LaunchedEffect(pagerState, block = AgentToolContinuation(pagerState, viewModel, 3) as suspend CoroutineScope.() -> Unit)
                HorizontalPager(pagerState, Modifier.fillMaxSize()) { index ->
                    val image = uiState.value.images[index] as VFileItem
                    // Compares against the pager's settled current page, not the view model's
                    // index.
                    val isCurrent = index == pagerState.currentPage
                    // Only the current page gets the rotation, so it does not carry over to
                    // neighbouring pages.
                    ZoomableImage(image.absolutePath, image.name, if (isCurrent) uiState.value.rotation else 0f, isCurrent)
                }
            }
        }
    }
    // Dismissing or cancelling only clears the flag and sends nothing to the view model.
    if (showDelete.value) {
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            confirmButton = {
                TextButton({ b_2(23, viewModel, showDelete)() }) { Text(stringResource(R.string.image_viewer_delete_action)) }
            },
            dismissButton = { TextButton({ showDelete.value = false }) { Text(stringResource(R.string.common_cancel)) } },
            title = { Text(stringResource(R.string.image_viewer_confirm_delete_title)) },
        )
    }
    // Shown whenever state.detail is non-null; both ways of closing it send DismissDetail.
    uiState.value.detail?.let { detail ->
        AlertDialog(
            onDismissRequest = { viewModel.onEvent(DismissDetail) },
            confirmButton = { TextButton({ viewModel.onEvent(DismissDetail) }) { Text(stringResource(R.string.action_back)) } },
            title = { Text(detail.name) },
            text = {
                Column {
                    Text(detail.path)
                    // formatShortFileSize rounds to fewer digits than formatFileSize, the
                    // formatter the file details dialog uses.
                    Text(android.text.format.Formatter.formatShortFileSize(context, detail.size))
                    // lastModified is read as milliseconds since the epoch and shown in the
                    // default date-time style.
                    Text(java.text.DateFormat.getDateTimeInstance().format(java.util.Date(detail.lastModified)))
                }
            },
        )
    }
}

/** One image with pinch zoom, pan while zoomed, and a double tap that toggles between 1x and 3x. */
@Composable
fun ZoomableImage(path: String, name: String, rotation: Float, isCurrent: Boolean) {
    // Keyed on path, so a page that receives a different image starts at 1x with no offset.
    val scale = remember(path) { mutableFloatStateOf(1f) }
    val offset = remember(path) { mutableStateOf(Offset.Zero) }
    // Not keyed on path; onSizeChanged keeps it equal to the laid-out size.
    val bounds = remember { mutableStateOf(Size.Zero) }
    // A page that is no longer current drops its zoom.
    LaunchedEffect(isCurrent) {
        // Only losing current status resets the zoom; becoming current again keeps the scale,
        // which by then is 1x.
        if (!isCurrent) {
            scale.floatValue = 1f
            offset.value = Offset.Zero
        }
    }
    AsyncImage(
        model = File(path),
        contentDescription = name,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { bounds.value = it.toSize() }
            // A one-finger drag at 1x is left to the pager, so it turns the page.
            .pointerInput(path) { awaitEachGesture { ZoomPanGesture(scale, bounds, offset) } }
            // DispatchingLambda's last kind: a double tap toggles 1x/3x, back to 1x clears the offset.
            .pointerInput(path) {
                // Created each time this pointerInput block starts; a new path restarts the block
                // with handlers bound to the new path's states.
                val toggleZoom = DispatchingLambda(29, scale, offset)
                // Only double taps are handled here, so single taps and drags reach the other
                // handlers and the pager.
                detectTapGestures(onDoubleTap = { toggleZoom(it) })
            }
            // Zoom, pan and rotation (gestures.a0_2 kind 3).
            .graphicsLayer(a0_2(rotation, scale, offset, 3) as GraphicsLayerScope.() -> Unit),
    )
}
