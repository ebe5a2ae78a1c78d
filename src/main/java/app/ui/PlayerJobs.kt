/*
 * Opens a file in the view model's player: it resets the UI state, resolves the path through the
 * LocalStorageProvider, sets a single media item and starts playback.
 */
package app.ui

import android.net.Uri
import androidx.media3.common.MediaItem
import app.documents.LocalStorageProvider
import java.io.File
import kotlinx.coroutines.flow.update

// The media player's open job: OpenFileAction variant 0 (moved here so it builds).
suspend fun openMedia(playerViewModel: PlayerViewModel, str: String) {
    val player = playerViewModel.player
    // A new file starts from a fresh state titled with its file name.
    playerViewModel.uiState.update { MediaPlayerUiState(title = str.substringAfterLast('/', str)) }
    val document = (playerViewModel.settingsRepository as LocalStorageProvider).resolve(str)!!
    val uri = Uri.parse(document.path)
    player.setMediaItem(
        if (document.path.startsWith("content://")) MediaItem.fromUri(uri) else MediaItem.fromUri(Uri.fromFile(File(document.path)))
    )
    player.prepare()
    player.play()
}
