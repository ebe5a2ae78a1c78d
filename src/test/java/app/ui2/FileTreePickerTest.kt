/*
 * Composes the file tree picker over a fresh folder under the cache directory, opens one
 * subfolder, and attaches the single file inside it.
 */
package app.ui2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class FileTreePickerTest {
    @get:Rule val compose = createComposeRule()

    /** A folder row opens the folder (its children are read then), and the ticked file is what Attach passes on. */
    @Test
    fun openingAFolderAndTickingAFileAttachesIt() {
        // Deleting the folder first leaves no files from an earlier run in the tree.
        val root = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "picker").apply { deleteRecursively() }
        val note = File(root, "docs/note.txt").apply { parentFile!!.mkdirs(); writeText("hi") }
        var attached: Set<String>? = null
        // Starts with nothing selected; the attach callback stores the set it is given.
        compose.setContent { fileTreePicker(root.path, emptySet(), { attached = it }, {}) }

        compose.waitUntil(5_000) { compose.onAllNodes(hasText("docs")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("docs").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("note.txt")).fetchSemanticsNodes().isNotEmpty() }
        // onNodeWithContentDescription requires exactly one match, so after docs is opened the
        // file row's control is the only node described as Select.
        compose.onNodeWithContentDescription("Select").performClick()
        compose.onNodeWithText("Attach").performClick()

        assertEquals(setOf(note.path), attached)
    }
}
