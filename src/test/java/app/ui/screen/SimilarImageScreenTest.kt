/*
 * Checks the similar image screen with images indexed straight into the database, with no real
 * pixels. The screen scans into near-duplicate groups and opens a group. It selects all but the
 * kept image and deletes that selection. Deleting runs coroutines on the main looper, so the test
 * idles that looper itself. Two more tests cover the folder filter chip and formatFileSize on
 * their own.
 */
package app.ui.screen

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.SimilarImageFilter
import app.ui.SimilarImageViewModel
import clustering.MAY_2024
import clustering.angle
import clustering.indexImage
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class SimilarImageScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Three near-identical camera shots, the largest kept: selecting all but the kept and deleting removes the other two. */
    @Test
    fun aScanShowsTheGroupAndDeletingTheSelectionRemovesAllButTheKeptImage() {
        val db = SuStreamDatabase.getInstance(app)
        // The three vectors are built from angle() with the given degrees and stored with
        // modification times 60 seconds apart. "b" is 900,000 bytes against 400,000 for the
        // others, so "b" is the kept image.
        val files = listOf("a" to 0.0, "b" to 18.19, "c" to 39.76).mapIndexed { i, (name, degrees) ->
            val file = File(app.cacheDir, "Camera/$name.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
            runBlocking { db.indexImage(file.path, angle(degrees), MAY_2024 + i * 60_000L, size = if (name == "b") 900_000 else 400_000) }
            name to file
        }.toMap()
        val vm = SimilarImageViewModel(app)
        compose.setContent { SimilarImageScreen(vm, onNavigateBack = {}) }

        // No groups exist until the scan is started from the screen.
        compose.onNodeWithText("Start scan").performClick()
        waitForText("Near duplicate")
        // The group card's "3 images" opens that group's file list.
        compose.onNodeWithText("3 images").performClick()
        waitForText("a.jpg")
        compose.onNodeWithText("Scan again").assertExists()

        // The first match is the button for this group. The selection then holds two images, "a"
        // and "c".
        compose.onAllNodesWithText("Select all but the kept")[0].performClick()
        waitForText("Delete selected")
        compose.onNodeWithText("2 images").assertExists()
        compose.onNodeWithText("Delete selected").performClick()
        // The delete job's database calls resume on the main looper, which compose's waitUntil
        // does not run while the progress indicators animate.
        val end = System.currentTimeMillis() + 20_000
        // The loop ends when cleaning has finished and no group is left. A group with one image
        // left is no longer listed.
        while (vm.uiState.value.isCleaning || vm.uiState.value.allGroups.isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The two selected files are deleted from disk, and the largest one stays.
        assertFalse(files.getValue("a").exists() || files.getValue("c").exists())
        assertTrue(files.getValue("b").exists())
        // The selection is emptied once the delete finishes.
        assertTrue(vm.uiState.value.selectedItemIds.isEmpty())
    }

    /** The folder chip opens the folder menu; choosing a folder sets only the directory filter and closes the menu. */
    @Test
    fun choosingAFolderSetsTheDirectoryFilterAndClosesTheMenu() {
        // The start filter has only nearDuplicateOnly set, so any other field change would show up
        // in the equality check below.
        val start = SimilarImageFilter(nearDuplicateOnly = true, screenshotOnly = false, highConfidenceOnly = false, directoryFilter = null)
        var chosen: SimilarImageFilter? = null
        // The chip row is composed alone, with one folder and a callback that records the new
        // filter.
        compose.setContent { FilterChipsRow(start, listOf("/sdcard/DCIM"), onFilterChange = { chosen = it }) }
        compose.onNodeWithText("Folder").performClick()
        compose.onNodeWithText("/sdcard/DCIM").performClick()
        compose.waitForIdle()
        // Choosing a folder changes only directoryFilter. The other three flags stay as they were.
        assertEquals(start.copy(directoryFilter = "/sdcard/DCIM"), chosen)
        // The folder option is gone from the tree, so the menu closed after the choice.
        compose.onNodeWithText("/sdcard/DCIM").assertDoesNotExist()
    }

    @Test
    fun fileSizesUseTheLargestFittingUnitAndStopAtTerabytes() {
        assertEquals("0 B", formatFileSize(0))
        // Zero and negative sizes both come out as "0 B".
        assertEquals("0 B", formatFileSize(-5))
        // The expected values are built with the same format call, so the decimal separator
        // follows the same locale as the code under test. 1536 / 1024 = 1.5, so KB is used.
        assertEquals("%.1f %s".format(1.5, "KB"), formatFileSize(1536))
        // 2048 × 1024⁴ bytes would be 2 in a unit above TB, but TB is the largest unit, so it
        // reads 2048.0 TB.
        assertEquals("%.1f %s".format(2048.0, "TB"), formatFileSize(2048L * 1024 * 1024 * 1024 * 1024))
    }
}
