/*
 * Shows an animated overlay that slides up and fades in while the view model's folder-creation
 * state is not empty. The overlay passes its content that state, a remembered flag and the dismiss
 * callback.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.clipboard.ClipboardViewModel

@Composable
fun ClipboardOverlay(viewModel: ClipboardViewModel, plainItems: List<*>, onDismiss: () -> Unit) {
  // Collecting as state recomposes the overlay on each new flow value.
  val state = viewModel.folderCreationFlow.collectAsState()
  // Starts false and survives recomposition.
  val done = remember {
    mutableStateOf(false)
  }
  AnimatedVisibility(
    // Hidden while the clipboard is empty.
    visible = !state.value.isEmpty,
    enter = fadeIn() + slideInVertically { it },
    exit = fadeOut() + slideOutVertically { it }
  ) {
    ClipboardOverlayContent(done, state, viewModel, plainItems, onDismiss)
  }
}
