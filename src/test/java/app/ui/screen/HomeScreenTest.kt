/*
 * Renders the home screen with real mount points and a FileManagerViewModel, clicks each entry and
 * checks which callback received what. The positional lambdas passed to HomeScreen count or
 * collect their arguments; those passed as {} are not checked. Next the storage card is tapped,
 * and the view model must list the internal storage root. A folder created at the start proves
 * that listing came from disk. Finally the browser's tab row must lead back to home. Waits idle
 * the main looper first, since the view model only progresses there.
 */
package app.ui.screen

import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.documents.MountPointType
import app.settings.AppSettings
import app.ui.FileManagerViewModel
import app.ui.FileOperations
import app.ui.TabStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val fs = LocalStorageProvider(context, context.contentResolver)
    private val vm = FileManagerViewModel(fs, FileBrowserPreferences(context), ClipboardViewModel(), AppSettings(context, fs), object : FileOperations {})

    /** The view model's work runs on the main looper, which Robolectric runs only when idled. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun homeListsItsEntriesAndTheStorageCardOpensTheInternalStorageBrowser() {
        // Created before the screen, so the later listing of the internal root has a known entry
        // to find.
        File(Environment.getExternalStorageDirectory(), "Music").mkdirs()
        val categories = mutableListOf<FileCategory>()
        val features = mutableListOf<String>()
        var settings = 0
        var agent = 0
        // Read once and used both by the screen and by the internal mount lookup, so both see the
        // same list.
        val mountPoints = fs.getMountPoints()
        compose.setContent {
            HomeScreen(mountPoints, vm, TabStore(), { categories += it }, { settings++ }, {}, { features += it }, {}, {},
                ClipboardViewModel(), {}, { agent++ })
        }
        // Entries may sit below the visible area, so each is scrolled to before the click.
        compose.onNodeWithText("Images").performScrollTo().performClick()
        compose.onNodeWithText("Trash").performScrollTo().performClick()
        compose.onNodeWithText("Similar images").performScrollTo().performClick()
        compose.onNodeWithText("Cleaner").performScrollTo().performClick()
        compose.onNodeWithText("AI assistant").performClick()
        compose.onNodeWithContentDescription("Settings").performClick()
        // Images and Trash report as categories in click order, while Similar images and Cleaner
        // report as feature keys.
        assertEquals(listOf(FileCategory.IMAGE, FileCategory.TRASH), categories)
        assertEquals(listOf("similar_images", "basic_cleaner"), features)
        assertEquals(1, settings)
        // Each counter at 1 shows that one click reached exactly one callback.
        assertEquals(1, agent)

        // The storage card turns to the storage page, which opens the internal storage root.
        compose.onNodeWithText("%", substring = true).performScrollTo().performClick()
        // The card above is found by the percent sign in its text. first throws if no mount point
        // is internal.
        val internal = mountPoints.first { it.type == MountPointType.INTERNAL }
        waitFor { vm.uiState.value.currentPath == internal.vFile.path }
        // A separate wait, since the path can change before the listing loads.
        waitFor { vm.uiState.value.files.any { it.name == "Music" } }
        // The browser's tab row leads back to the home page.
        compose.onNodeWithText("Home").performClick()
        // Home is shown again once its Images entry reappears.
        waitFor { compose.onAllNodesWithText("Images").fetchSemanticsNodes().isNotEmpty() }
    }
}
