/*
 * Runs one pass of the media index from the benchmark screen and checks the counts the view model
 * reports. Models are installed into the app's files folder. Two solid-colour PNGs and one text
 * file are then placed under Pictures/Trip in external storage. The pass must index the two images
 * and fail the third, and the reset button must then return all three to pending. The database
 * singleton is closed and cleared after the test, so none is carried over.
 */
package app.ui.screen

import android.graphics.Color
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.index.installModels
import app.ui.MediaScanViewModel
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import android.os.Looper
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(AndroidJUnit4::class)
class IndexBenchmarkScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Writes the PNG with java.awt and ImageIO on the JVM, so the file holds real pixel data
     * without relying on Android's Bitmap.
     */
    private fun image(file: File, color: Int) {
        file.parentFile!!.mkdirs()
        // 64 by 48 pixels, every one set to color, giving a solid image.
        val bitmap = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setRGB(x, y, color)
        javax.imageio.ImageIO.write(bitmap, "png", file)
    }

    @Test
    fun anIndexPassFillsTheCountsByState() {
        installModels(app.filesDir, "models_clip.zip")
        // With invalid data disallowed, Robolectric's BitmapFactory fails on the text file instead
        // of returning a bitmap, so that file can fail.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val trip = File(Environment.getExternalStorageDirectory(), "Pictures/Trip")
        image(File(trip, "red.png"), Color.RED)
        image(File(trip, "blue.png"), Color.BLUE)
        File(trip, "broken.jpg").writeText("not an image")
        val vm = MediaScanViewModel(app)
        compose.setContent { IndexBenchmarkScreen(vm, onBack = {}) }

        compose.onNodeWithText("Index status").assertExists()
        compose.onNodeWithText("Start indexing").performScrollTo().performClick()
        // The work's state reaches the view model on the main looper, which the wait runs.
        val deadline = System.currentTimeMillis() + 30_000
        // Ends when two images are indexed or after 30 seconds. A timeout is caught by the
        // assertion below, not here.
        while (vm.stateFlow.value.indexed != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(100)
        }
        val stats = vm.stateFlow.value
        // Three assets seen, two indexed, one failed and none pending.
        assertEquals(listOf(3, 2, 1, 0), listOf(stats.totalIndexed, stats.indexed, stats.failed, stats.pending))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Completed").fetchSemanticsNodes().isNotEmpty() }

        // Reset puts every asset back to pending, failed ones too.
        compose.onNodeWithText("Reset index").performScrollTo().performClick()
        // Reset must bring pending back to 3, counting the failed asset too.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.stateFlow.value.pending == 3 }
        assertEquals(listOf(0, 0), listOf(vm.stateFlow.value.indexed, vm.stateFlow.value.failed))
    }
}
