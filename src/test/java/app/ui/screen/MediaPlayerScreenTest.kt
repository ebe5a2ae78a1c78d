/*
 * Opens a file named song.mp3 whose content is plain text in the media player screen. It checks
 * loading, play and pause, fullscreen and the error display. The screen is called through its
 * generated Kotlin class, with currentComposer and 0 passed explicitly as the composer and change
 * flags. The error is raised by calling PlayerErrorListener directly with a parsing error code,
 * and the open-in-another-app callback is counted.
 */
package app.ui.screen

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.PlaybackException
import app.documents.LocalStorageProvider
import app.ui.PlayerErrorListener
import app.ui.PlayerViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric has no codecs, so a file that is not media stands in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerScreenTest {
    /**
     * An Android rule, so requestedOrientation can be read from the real activity.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun mediaFileLoadsFollowsPlayPauseAndFullscreenAndShowsItsError() {
        val context = compose.activity.application
        val vm = PlayerViewModel(context, LocalStorageProvider(context, context.contentResolver))
        val file = File(context.filesDir, "song.mp3").apply { writeText("not really audio") }
        var external = 0
        compose.setContent { MediaPlayerScreenKt.MediaPlayerScreen(vm, file.path, {}, { external++ }, currentComposer, 0) }

        // One media item means the view model handed the file to the player.
        compose.waitUntil(10_000) { vm.player.mediaItemCount == 1 }
        compose.onNodeWithText("song.mp3").assertExists()
        // playWhenReady is already true, so playback starts on load without a click.
        assertTrue(vm.player.playWhenReady)
        compose.runOnIdle { vm.player.pause() }
        assertFalse(vm.player.playWhenReady)

        compose.onNodeWithContentDescription("Fullscreen").performClick()
        compose.waitForIdle()
        // Fullscreen requests landscape and hides the title.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, compose.activity.requestedOrientation)
        compose.onNodeWithText("song.mp3").assertDoesNotExist()
        compose.onNodeWithContentDescription("Exit fullscreen").performClick()
        compose.onNodeWithText("song.mp3").assertExists()

        // The listener is built from the same view model the screen observes, so the error reaches
        // the screen.
        compose.runOnIdle { PlayerErrorListener(vm).onPlayerError(PlaybackException(null, null, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED)) }
        compose.onNodeWithText("Playback failed: Unsupported format").assertExists()
        compose.onNodeWithText("Open in another app").performClick()
        // The counter at 1 shows the button called the second callback exactly once.
        assertEquals(1, external)
    }
}
