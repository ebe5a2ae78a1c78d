/*
 * Checks that scanEpubFiles walks external storage and that the picker screen lists what it finds.
 * The test builds a small tree with a nested folder, an upper-case extension, a hidden folder and
 * a non-book file, then checks the scan result. It then checks that tapping a title passes that
 * book's absolute path to onBookSelected.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingCompanionPickerScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun pickerListsTheEpubFilesOnTheStorageAndOpensTheOneTapped() {
        val root = Environment.getExternalStorageDirectory()
        // The nesting shows that the scan goes down more than one folder level.
        File(root, "Books/deep").mkdirs()
        File(root, ".hidden").mkdirs()
        File(root, "Books/deep/Zebra.EPUB").writeText("z")
        File(root, "Books/alpha.epub").writeText("a")
        // A book inside a folder whose name starts with a dot must not be listed.
        File(root, ".hidden/secret.epub").writeText("s")
        File(root, "Books/notes.txt").writeText("n")
        // Only two names come back. "Zebra.EPUB" matches whatever the case of its extension, the
        // hidden book and the .txt file are left out, and extensions are removed. "alpha" comes
        // before "Zebra" even though 'Z' sorts before 'a' by code point, so the order ignores
        // case.
        assertEquals(listOf("alpha", "Zebra"), scanEpubFiles().map { it.fileName })

        var picked: String? = null
        compose.setContent { ReadingCompanionPickerScreen(onBack = {}, onBookSelected = { picked = it }) }
        // The screen scans after it is composed, so the titles show up later and the test waits up
        // to 5 seconds.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Zebra").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("alpha").assertExists()
        compose.onNodeWithText("Zebra").performClick()
        // The callback gets the full path with the extension in its original case, not the shown
        // title.
        assertEquals(File(root, "Books/deep/Zebra.EPUB").absolutePath, picked)
    }
}
