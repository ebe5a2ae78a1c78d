/*
 * Drives the image viewer over small PNGs written to the app's files folder. It checks the
 * position label, swipe paging, sharing, details, deletion, double-tap zoom and the empty state.
 * Each image is a 4 by 4 bitmap, enough to decode. waitFor idles the main looper and then polls
 * for a text, since loading and deletion only show up after that looper runs.
 */
package app.ui.screen

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.ui.ViewerViewModel
import java.io.File
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageViewerScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One view model serves the whole test, so state left by one action carries into the next.
     */
    private val vm = ViewerViewModel(LocalStorageProvider(app, app.contentResolver))

    /** FileProvider keeps its roots in a static cache; each Robolectric test has other folders. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Polls for a node with exactly this text.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun opensSwipesToTheNextImageSharesAndDeletes() {
        val dir = File(app.filesDir, "album").apply { mkdirs() }
        listOf("one.png", "two.png").forEach { name ->
            File(dir, name).outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.setContent { ImageViewerScreen(vm, File(dir, "one.png").path) {} }
        // "1 / 2" shows the viewer found both files in the folder and opened the first.
        waitFor("1 / 2")
        // The image node is labelled with its file name, and a left swipe pages to the next image.
        compose.onNodeWithContentDescription("one.png").performTouchInput { swipeLeft() }
        waitFor("2 / 2")

        compose.onNodeWithContentDescription("Share").performClick()
        // Waits until the view model holds no share path before reading the intent that was
        // started.
        compose.waitUntil(20_000) { shadowOf(android.os.Looper.getMainLooper()).idle(); vm.state.value.shareFilePath == null }
        // Robolectric recorded the started intent; a chooser action shows the share went through
        // the system chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)

        compose.onNodeWithContentDescription("Details").performClick()
        // The details show the current file name, which confirms the swipe moved to two.png.
        waitFor("two.png")

        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Delete this image?").assertExists()
        // This "Delete" is the dialog's confirm button, found by its text; the bar's button above
        // was found by description.
        compose.onNodeWithText("Delete").performClick()
        // One image remains after the delete, and the file is gone from disk as well.
        waitFor("1 / 1")
        assertFalse(File(dir, "two.png").exists())
    }

    /** The double tap (DispatchingLambda's last kind) zooms to 3x, where a swipe pans; a second one returns to 1x. */
    @Test
    fun aDoubleTapZoomsSoASwipePansUntilASecondDoubleTap() {
        val dir = File(app.filesDir, "zoom").apply { mkdirs() }
        listOf("one.png", "two.png").forEach { name ->
            File(dir, name).outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.setContent { ImageViewerScreen(vm, File(dir, "one.png").path) {} }
        waitFor("1 / 2")
        // The node is looked up once and reused for every gesture.
        val image = compose.onNodeWithContentDescription("one.png")
        image.performTouchInput { doubleClick() }
        image.performTouchInput { swipeLeft() }
        // Waits for idle before checking the label, since at 3x the swipe must pan and leave the
        // page unchanged.
        compose.waitForIdle()
        compose.onNodeWithText("1 / 2").assertExists()
        image.performTouchInput { doubleClick() }
        image.performTouchInput { swipeLeft() }
        // Back at 1x the same swipe pages again.
        waitFor("2 / 2")
    }

    @Test
    fun noBottomBarWithoutImages() {
        val dir = File(app.filesDir, "empty").apply { mkdirs() }
        // The folder is empty and the requested file was never written.
        compose.setContent { ImageViewerScreen(vm, File(dir, "gone.png").path) {} }
        waitFor("No image could be loaded")
        // Share is on the bottom bar, so its absence shows that the bar is not drawn.
        compose.onNodeWithContentDescription("Share").assertDoesNotExist()
    }
}
