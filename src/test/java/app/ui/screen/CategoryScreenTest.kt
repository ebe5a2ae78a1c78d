/*
 * Drives the image category screen and the selection view model behind it. The first test loads
 * IMAGE files from storage, opens one, sorts by date, shares a one-item selection, deletes a file
 * after confirmation, and checks that a rescan keeps the list on screen. The second test calls
 * compressSelected without any UI and polls the main looper until the selection ends or an error
 * appears, then opens the zip. State is read by casting the view model's stateFlow value to
 * CategoryUiState.
 */
package app.ui.screen

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.clean.FileKind
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.ui.CategoryUiState
import app.ui.SelectionViewModel
import app.ui.compressSelected
import app.ui.loadCategory
import android.os.Looper
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryScreenTest {
    @get:Rule val compose = createComposeRule()

    /** FileProvider keeps its roots in a static cache; each Robolectric test has other folders. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Reports whether any node shows exactly this text; unlike an assertion, it does not fail when
     * there is none.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun imagesAreListedOpenedSortedAndDeleted() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val root = Environment.getExternalStorageDirectory()
        val pics = File(root, "pics").apply { mkdirs() }
        // Modification times of 2,000,000 and 1,000,000 ms make b.jpg the newer file, which fixes
        // the order expected after sorting by date.
        File(pics, "b.jpg").apply { writeBytes(ByteArray(3)); setLastModified(2_000_000) }
        File(pics, "a.png").apply { writeBytes(ByteArray(3)); setLastModified(1_000_000) }
        // A text file in the same folder must be left out of the IMAGE listing.
        File(pics, "notes.txt").writeText("not an image")
        val vm = SelectionViewModel(LocalStorageProvider(context, context.contentResolver))
        // The category is loaded before composition, so the screen starts with the files already
        // in state.
        runBlocking { loadCategory(vm, FileKind.IMAGE, listOf(root.path)) }
        val opened = mutableListOf<String>()
        // The open callback records absolute paths. Because the storage root is absolute, these
        // match File(pics, "a.png").path.
        compose.setContent { CategoryScreen(vm, FileKind.IMAGE, ClipboardViewModel(), {}, { opened += it.absolutePath }, {}) }

        compose.waitUntil(5000) { shown("a.png") }
        assertFalse(shown("notes.txt"))
        compose.onNodeWithText("a.png").performClick()
        assertEquals(listOf(File(pics, "a.png").path), opened)

        // Newest first after the switch.
        compose.onNodeWithContentDescription("Sort by date").performClick()
        // Sorting by date puts the newest first: b.jpg (2,000,000) comes before a.png (1,000,000).
        assertEquals(listOf("b.jpg", "a.png"), (vm.stateFlow.value as CategoryUiState).files.map { it.name })

        // The selection is shared in one chooser, and the selection ends.
        compose.onNodeWithText("a.png").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Share").performClick()
        // Sharing starts a chooser, and the intent it wraps is read from EXTRA_INTENT.
        val send = shadowOf(context).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // One selected image gives ACTION_SEND_MULTIPLE with exactly one stream URI.
        assertEquals(Intent.ACTION_SEND_MULTIPLE to 1, send.action to send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
        // The selection is cleared after sharing, though not necessarily at once, so the test
        // waits for it.
        compose.waitUntil(5000) { (vm.stateFlow.value as CategoryUiState).selectedItems.isEmpty() }

        compose.onNodeWithText("b.jpg").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Delete").performClick()
        // The icon only opens a confirmation, and the dialog's "Delete" button carries out the
        // delete.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(5000) { !shown("b.jpg") }
        assertFalse(File(pics, "b.jpg").exists())

        // A rescan keeps the files listed under its spinner.
        @Suppress("UNCHECKED_CAST")
        (vm.state as MutableStateFlow<CategoryUiState>).update { it.copy(isScanning = true) }
        compose.waitForIdle()
        assertTrue(shown("a.png"))
    }

    @Test
    fun theSelectionIsZippedBesideItsFirstFileAndTheSelectionEnds() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val docs = File(Environment.getExternalStorageDirectory(), "docs").apply { mkdirs() }
        val a = File(docs, "a.txt").apply { writeText("a") }
        val vm = SelectionViewModel(LocalStorageProvider(context, context.contentResolver))
        vm.toggleSelection(a.path)
        // compressSelected runs off the composition, so no screen is set for this test.
        vm.compressSelected("out.zip")
        val zip = File(docs, "out.zip")
        val state = { vm.stateFlow.value as CategoryUiState }
        val end = System.currentTimeMillis() + 5000
        // The loop stops when the selection clears, when an error appears, or after five seconds.
        // The main looper is idled on each pass to deliver posted work.
        while (state().selectedItems.isNotEmpty() && state().error == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null to emptySet<String>(), state().error to state().selectedItems)
        // The archive is written in the first file's folder, and one of its entries ends with the
        // file's name.
        assertTrue(ZipFile(zip).use { z -> z.entries().toList().any { it.name.endsWith("a.txt") } })
    }
}
