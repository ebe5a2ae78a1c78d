/*
 * Checks PlayerViewModel's media3 player using a text file named song.mp3. Opening the file queues
 * one media item and sets play-when-ready. The error listener turns a playback error code into a
 * message. Later actions switch the screen to fullscreen and empty the player. Item count,
 * playWhenReady and playback state are read from the player itself, while title, error and
 * fullscreen come from uiStateFlow.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric has no codecs, so a file that is not media stands in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = PlayerViewModel(context as Application, LocalStorageProvider(context, context.contentResolver))

    @Test
    fun fileLoadsIntoThePlayerFollowsPlayAndPauseAndItsErrorIsShown() {
        val file = File(context.filesDir, "song.mp3").apply { writeText("not really audio") }
        vm.onAction(OpenFile(file.path))
        // The media item is added asynchronously, so the test waits for the count to reach one.
        waitUntil { vm.player.mediaItemCount == 1 }
        // The title is the file's name with its extension.
        assertEquals("song.mp3", vm.uiStateFlow.value.title)
        assertTrue(vm.player.playWhenReady)
        vm.player.pause()
        assertFalse(vm.player.playWhenReady)
        vm.player.play()
        assertTrue(vm.player.playWhenReady)

        // ExoPlayer's playback thread does not report under Robolectric; its error is handed to
        // the listener as the player would, without a message.
        PlayerErrorListener(vm).onPlayerError(PlaybackException(null, null, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED))
        // With no message on the exception, the text comes from the error code, which is appended
        // after the prefix Playback failed.
        assertEquals("Playback failed: Unsupported format", vm.uiStateFlow.value.error)

        vm.onAction(NavigateBackEvent)
        // After NavigateBackEvent the state reports fullscreen.
        assertTrue(vm.uiStateFlow.value.isFullscreen)
        vm.onAction(ItemActionLambda)
        // After ItemActionLambda the player has no items and is idle.
        assertEquals(0, vm.player.mediaItemCount)
        assertEquals(Player.STATE_IDLE, vm.player.playbackState)
    }
}
