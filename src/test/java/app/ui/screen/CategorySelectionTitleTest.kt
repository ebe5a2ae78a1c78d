/*
 * Checks the category screen's title bar while selecting. A long press starts selection and a tap
 * adds a second file, so the title reads "2 selected" and the sort action is hidden. The "Exit
 * selection" icon then returns the view model's selectionMode to NONE without calling the screen's
 * back callback.
 */
package app.ui.screen

import android.app.Application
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
import app.clean.SelectionMode
import app.documents.LocalStorageProvider
import app.ui.CategoryUiState
import app.ui.SelectionViewModel
import app.ui.loadCategory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategorySelectionTitleTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun whileSelectingTheTitleCountsAndTheCloseIconLeavesTheSelection() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val pics = File(Environment.getExternalStorageDirectory(), "pics").apply { mkdirs() }
        File(pics, "a.png").writeBytes(ByteArray(3))
        File(pics, "b.jpg").writeBytes(ByteArray(3))
        val vm = SelectionViewModel(LocalStorageProvider(context, context.contentResolver))
        runBlocking { loadCategory(vm, FileKind.IMAGE, listOf(pics.path)) }
        var backs = 0
        // No clipboard view model is passed, and the back callback only counts calls.
        compose.setContent { CategoryScreen(vm, FileKind.IMAGE, null, { backs++ }, {}, {}) }

        compose.waitUntil(5000) { compose.onAllNodesWithText("a.png").fetchSemanticsNodes().isNotEmpty() }
        // A long press enters selection mode, after which a plain tap adds to the selection
        // instead of opening the file.
        compose.onNodeWithText("a.png").performTouchInput { longClick() }
        compose.onNodeWithText("b.jpg").performClick()
        compose.onNodeWithText("2 selected").assertExists()
        // In selection mode the sort action is replaced, so its icon is absent.
        compose.onNodeWithContentDescription("Sort by date").assertDoesNotExist()

        compose.onNodeWithContentDescription("Exit selection").performClick()
        assertEquals(SelectionMode.NONE, (vm.stateFlow.value as CategoryUiState).selectionMode)
        compose.onNodeWithText("2 selected").assertDoesNotExist()
        // Leaving selection must not count as navigating back.
        assertEquals(0, backs)
    }
}
