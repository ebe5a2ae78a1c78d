/*
 * Checks SelectionViewModel's category view. loadCategory collects the files of one FileKind below
 * the given roots, and the file list, sort order and selection state are read back from stateFlow
 * as CategoryUiState.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.clean.FileKind
import app.clean.SelectionMode
import app.documents.LocalStorageProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vm = SelectionViewModel(LocalStorageProvider(context, context.contentResolver))
    private val root = File(context.filesDir, "storage")

    /**
     * Throws ClassCastException if the state is anything other than CategoryUiState.
     */
    private fun names() = vm.stateFlow.value.let { (it as CategoryUiState).files.map { f -> f.name } }

    @Test
    fun categoryListsItsKindOutsideHiddenFoldersAndSelects() = runBlocking {
        File(root, "b").mkdirs()
        File(root, ".trash").mkdirs()
        File(root, "photo.jpg").apply { writeText("j"); setLastModified(1_000_000) }
        File(root, "b/Pic.PNG").apply { writeText("p"); setLastModified(2_000_000) }
        File(root, ".trash/old.jpg").writeText("o")
        File(root, "song.mp3").writeText("m")

        loadCategory(vm, FileKind.IMAGE, listOf(root.path))
        // Pic.PNG matches despite its upper-case extension and its place in a subfolder; old.jpg
        // under .trash and the mp3 file are left out.
        assertEquals(listOf("photo.jpg", "Pic.PNG"), names())
        loadCategory(vm, FileKind.MUSIC, listOf(root.path))
        assertEquals(listOf("song.mp3"), names())

        // The kind's remembered date order applies to its kept list.
        vm.imageCache[FileKind.IMAGE] = true
        loadCategory(vm, FileKind.IMAGE, listOf(root.path))
        // With the flag set to true, the later-modified Pic.PNG (2_000_000) comes before photo.jpg
        // (1_000_000).
        assertEquals(listOf("Pic.PNG", "photo.jpg"), names())

        val path = File(root, "photo.jpg").path
        vm.toggleSelection(path)
        // Selecting a single item switches the view to MULTIPLE mode.
        assertEquals(SelectionMode.MULTIPLE, (vm.stateFlow.value as CategoryUiState).selectionMode)
        vm.reset()
        assertEquals(emptySet<String>(), (vm.stateFlow.value as CategoryUiState).selectedItems)
    }
}
