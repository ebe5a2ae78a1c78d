/*
 * Drives FileManagerViewModel over real files under external storage, with its sort order stored
 * in FileBrowserPreferences, and checks listing, sorting, navigation, breadcrumbs, selection,
 * search and deletion in one ordered scenario. Listing and search run asynchronously, so each step
 * waits on uiState. Later steps depend on the folder and the selection that earlier steps leave
 * behind. The second test calls buildBreadcrumbs and normalizeName directly on the class, using
 * path strings that need not exist.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.clean.BreadcrumbItem
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileBrowserTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val fs = LocalStorageProvider(context, context.contentResolver)
    private val prefs = FileBrowserPreferences(context)
    /**
     * The object passes FileOperations without overriding any member.
     */
    private val vm = FileManagerViewModel(fs, prefs, ClipboardViewModel(), AppSettings(context, fs), object : FileOperations {})
    private val root = File(Environment.getExternalStorageDirectory(), "browse")
    private val sub = File(root, "sub")

    private fun names() = vm.uiState.value.files.map { it.name }

    @Test
    fun folderIsListedSortedEnteredLeftSelectedSearchedAndTrashed() {
        sub.mkdirs()
        // The modified times make b.txt (3,000,000 ms) newer than A.png (1,000,000 ms), which the
        // date sort below relies on.
        File(root, "b.txt").apply { writeText("12345"); setLastModified(3_000_000) }
        File(root, "A.png").apply { writeBytes(ByteArray(10)); setLastModified(1_000_000) }
        File(sub, "inner.txt").writeText("x")
        // The sort is stored before navigating, so the first listing already uses name order.
        runBlocking { prefs.setSort(SortField.NAME, SortOrder.ASC) }

        vm.navigateTo(root.path, "Browse")
        // The folder sub comes first, then A.png before b.txt by name.
        waitUntil { names() == listOf("sub", "A.png", "b.txt") }
        assertEquals(listOf(BreadcrumbItem("Browse", root.path)), vm.uiState.value.breadcrumbs)

        // Folders stay first whatever the order.
        vm.handleAction(SetSort(SortField.DATE, SortOrder.DESC))
        // Date descending puts b.txt (3,000,000) ahead of A.png (1,000,000), while sub stays on
        // top.
        waitUntil { names() == listOf("sub", "b.txt", "A.png") }

        vm.handleAction(NavigateTo(sub.path))
        waitUntil { vm.uiState.value.currentPath == sub.path }
        assertEquals(listOf("inner.txt"), names())
        // Entering a folder adds one crumb named after that folder and keeps the root's label,
        // Browse, that navigateTo was given.
        assertEquals(listOf(BreadcrumbItem("Browse", root.path), BreadcrumbItem("sub", sub.path)), vm.uiState.value.breadcrumbs)
        vm.handleAction(GoUpAction)
        waitUntil { vm.uiState.value.currentPath == root.path }
        // At the root there is nothing to go up to.
        vm.handleAction(GoUpAction)
        // Waiting for all three entries lets the reload finish before the test checks that the
        // path is unchanged.
        waitUntil { names().size == 3 }
        assertEquals(root.path, vm.uiState.value.currentPath)
        // A folder's details count its children (BackgroundTaskLambda kind 3).
        vm.handleAction(ShowDetailKey(sub.path))
        waitUntil { vm.uiState.value.fileDetail != null }
        // The count is 1 because sub holds only inner.txt.
        assertEquals(1, vm.uiState.value.fileDetail!!.childCount)

        val b = File(root, "b.txt").path
        // The first toggle switches on multiple selection with b as its only item.
        vm.handleAction(ToggleSelectionKey(b))
        assertEquals(SelectionMode.MULTIPLE to setOf(b), vm.uiState.value.run { selectionMode to selectedItems })
        // Toggling the same path again empties the selection, and the mode returns to NONE.
        vm.handleAction(ToggleSelectionKey(b))
        assertEquals(SelectionMode.NONE, vm.uiState.value.selectionMode)

        // The upper-case query still finds inner.txt inside sub, so the search ignores case and
        // reaches into subfolders.
        vm.handleAction(SearchQuery("INNER"))
        waitUntil { !vm.uiState.value.isSearching && vm.uiState.value.searchResults.isNotEmpty() }
        assertEquals(listOf("inner.txt"), vm.uiState.value.searchResults.map { it.name })
        // ResetCommand clears both the results and the query text.
        vm.handleAction(ResetCommand)
        waitUntil { vm.uiState.value.searchResults.isEmpty() && vm.uiState.value.searchQuery.isEmpty() }

        // The file is removed from disk and the listing is reloaded without it.
        vm.handleAction(DeletePaths(listOf(b)))
        waitUntil { names() == listOf("sub", "A.png") }
        assertFalse(File(b).exists())
    }

    @Test
    fun breadcrumbsStopAtTheRootAndDocumentNamesAreDecoded() {
        // Navigating to /s/0 under the label Internal makes that path the root from which the
        // crumbs are built.
        vm.navigateTo("/s/0", "Internal")
        val root = BreadcrumbItem("Internal", "/s/0")
        // A trailing slash adds no empty crumb, and each level below the root adds one crumb with
        // its full path.
        assertEquals(
            listOf(root, BreadcrumbItem("Music", "/s/0/Music"), BreadcrumbItem("Rock", "/s/0/Music/Rock")),
            FileManagerViewModel.buildBreadcrumbs(vm, "/s/0/Music/Rock/"),
        )
        // "/s/0x" only starts with the root's text; it is not below it.
        assertEquals(listOf(root), FileManagerViewModel.buildBreadcrumbs(vm, "/s/0x/a"))
        // The encoded %3A decodes to a colon, and only the text after it, Music, is kept as the
        // name.
        assertEquals("Music", FileManagerViewModel.normalizeName("content://x/tree/primary%3AMusic"))
        // A malformed escape falls back to the raw last segment.
        assertEquals("a%zz", FileManagerViewModel.normalizeName("/x/a%zz"))
    }
}
