/*
 * Checks that the clipboard overlay hides itself from its header. A copy action on the file
 * manager view model puts one file on the shared clipboard view model, whose overlay then shows
 * its "Clipboard" card. The test presses the first "Close" icon and checks that the card's title
 * is gone.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.CopyToClipboardAction
import app.ui.FileManagerViewModel
import app.ui.FileOperations
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

// The clipboard overlay's card: its header's close icon hides the card (ClipboardOverlay.kt:96).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClipboardOverlayTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theHeadersCloseIconHidesTheCard() {
        val fs = LocalStorageProvider(app, app.contentResolver)
        val clipboard = ClipboardViewModel()
        val vm = FileManagerViewModel(fs, FileBrowserPreferences(app), clipboard, AppSettings(app, fs), object : FileOperations {})
        val file = File(Environment.getExternalStorageDirectory(), "overlay.txt").apply { writeText("a") }
        // The view model and the overlay share one clipboard, so this copy is what fills the card.
        vm.handleAction(CopyToClipboardAction(setOf(file.path)))
        val visible = mutableStateOf(true)
        // The visibility state is owned by the test and passed in; the close icon is expected to
        // set it false.
        compose.setContent { ClipboardOverlayContent(visible, clipboard.folderCreationFlow.collectAsState(), clipboard, emptyList<Any>()) {} }

        compose.onNodeWithText("Clipboard").assertExists()
        // The header's close icon comes first, then the one on the item's row.
        compose.onAllNodesWithContentDescription("Close")[0].performClick()
        // The title going away shows that the whole card is hidden, not just the item removed.
        compose.onNodeWithText("Clipboard").assertDoesNotExist()
    }
}
