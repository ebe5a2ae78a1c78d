/*
 * Drives VaultViewModel's selection and expansion rules from a hand-built scan result instead of a
 * real scan. It then checks that a clean request with nothing selected does not start. The state
 * is written through uiState and read back through state.
 */
package app.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.clean.CategoryResult
import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.clean.CleanProcessor
import app.clean.ScanProgress
import app.cleaner.CleanerHistoryRecorder
import app.documents.LocalFile
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultViewModelRulesTest {
    @After
    fun closeDatabase() {
        // Closing and clearing the shared database instance keeps the next test from reusing this
        // one.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun categoryToggleSelectsAllUnlessAllAreSelectedAndCleaningNeedsASelection() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val files = LocalStorageProvider(context, context.contentResolver)
        val settings = AppSettings(context, files)
        val db = SuStreamDatabase.getInstance(context)
        val vm = VaultViewModel(CleanProcessor({ 0L }, settings), files, settings,
            CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()))
        // The paths are never touched on disk here; only their strings are selected and compared.
        val items = listOf("/s/a.tmp", "/s/b.tmp").map { CleanCandidate(LocalFile(File(it)), CleanCategory.TEMP_FILE, 1) }
        val progress = ScanProgress(arrayListOf(CategoryResult(CleanCategory.TEMP_FILE, items, 2)), 2, false, null)
        // Starts with one of the two paths selected, so the first toggle sees a partly selected
        // category.
        vm.uiState.value = CleanerUiState(scanProgress = progress, selectedPaths = setOf("/s/a.tmp"))

        // Partly selected: the toggle selects the whole category; all selected: it clears it.
        vm.onEvent(ToggleCategorySelection(CleanCategory.TEMP_FILE))
        assertEquals(setOf("/s/a.tmp", "/s/b.tmp"), vm.state.value.selectedPaths)
        vm.onEvent(ToggleCategorySelection(CleanCategory.TEMP_FILE))
        assertEquals(emptySet<String>(), vm.state.value.selectedPaths)
        // A path toggles on its own, and a category expands and collapses.
        vm.onEvent(ToggleItemSelection("/s/b.tmp"))
        assertEquals(setOf("/s/b.tmp"), vm.state.value.selectedPaths)
        vm.onEvent(ToggleCategoryExpand(CleanCategory.TEMP_FILE))
        assertEquals(setOf(CleanCategory.TEMP_FILE), vm.state.value.expandedCategories)
        vm.onEvent(ToggleCategoryExpand(CleanCategory.TEMP_FILE))
        assertEquals(emptySet<CleanCategory>(), vm.state.value.expandedCategories)

        // With nothing selected, a clean request starts nothing.
        vm.onEvent(ToggleItemSelection("/s/b.tmp"))
        vm.onEvent(CleanSelected.INSTANCE)
        // isCleaning stays false right after the request, because there is nothing to clean.
        assertFalse(vm.state.value.isCleaning)
    }
}
