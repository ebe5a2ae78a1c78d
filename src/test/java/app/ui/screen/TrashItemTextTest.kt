/*
 * Trashes a file and a folder through AppSettings, then checks the trash screen of a
 * ScanViewModel. The screen must list the file, title the list with its item count, and label the
 * folder row with its type and the days until it is removed for good.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.ScanViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashItemTextTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Matches the whole text unless substring is set, which the title check needs since only the
     * title's start is fixed.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theTitleCountsTheItemsAndEachItemTellsWhenItGoesForGood() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val settings = AppSettings(context, LocalStorageProvider(context, context.contentResolver))
        val dir = File(Environment.getExternalStorageDirectory(), "old").apply { mkdirs() }
        val file = File(dir, "a.txt").apply { writeText("12345") }
        val folder = File(dir, "sub").apply { mkdirs(); File(this, "b.txt").writeText("b") }
        runBlocking { settings.moveToTrash(listOf(file.path, folder.path)) }
        val vm = ScanViewModel(settings)
        compose.setContent { TrashScreen(vm, onBack = {}) }

        compose.waitUntil(5000) { shown("a.txt") }
        compose.waitUntil(5000) { shown("2 items, ", substring = true) }
        // A freshly trashed item is labelled with the full seven days left.
        compose.waitUntil(5000) { shown("Folder · Deleted for good in 7 days") }
    }
}
