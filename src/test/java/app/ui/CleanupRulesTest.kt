/*
 * Runs the deep cleanup analysis and the smart-clean suggestions against real files on
 * Robolectric's external storage and the app database. analysis builds a CleanupViewModel with
 * fresh collaborators over the shared database singleton. scanned sends an action and idles the
 * main looper until scanning ends, and paths gathers the candidate file paths of one category. The
 * tests cover which duplicate copy is kept, how the old-file threshold changes a rescan, and that
 * a suggestion's status can change only while it is pending.
 */
package app.ui

import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.clean.CategoryResult
import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.clean.CleanProcessor
import app.clean.OldFileThreshold
import app.cleaner.CleanerHistoryRecorder
import app.cleaner.SizeCalculator
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import clustering.MAY_2024
import clustering.indexImage
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CleanupRulesTest {
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()
    private val storage = Environment.getExternalStorageDirectory()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun file(path: String, text: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun analysis(): CleanupViewModel {
        val fs = LocalStorageProvider(app, app.contentResolver)
        val db = SuStreamDatabase.getInstance(app)
        return CleanupViewModel(CleanProcessor(SizeCalculator()::totalSize, AppSettings(app, fs)), SizeCalculator(), fs,
            CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()), db.cleanupSuggestionDao())
    }

    private fun CleanupViewModel.scanned(action: SelectionAction = StartScan.INSTANCE): DeepAnalysisUiState {
        handleAction(action)
        // The do-while idles at least once, so a scan that has not yet set isScanning still gets
        // to run.
        do shadowOf(Looper.getMainLooper()).idle() while (uiState.value.isScanning)
        return uiState.value
    }

    /**
     * Paths from every result in the category are merged into one set.
     */
    private fun DeepAnalysisUiState.paths(category: CleanCategory) =
        scanProgress!!.categories.map { it as CategoryResult }.filter { it.category == category }
            .flatMap { it.items }.map { (it as CleanCandidate).file.path }.toSet()

    @Test
    fun oneCopyOfEachDuplicateGroupIsKeptAndKeepingAnotherMovesIt() {
        val copies = (1..3).map { file("dup/$it.txt", "same text").path }.toSet()
        val vm = analysis()
        val kept = vm.scanned().retainedItems.single()
        // The category tick selects every copy but the kept one.
        vm.handleAction(ToggleCategorySelection(CleanCategory.DUPLICATE))
        // For example, if 1.txt is kept, the selection is 2.txt and 3.txt.
        assertEquals(copies - kept, vm.uiState.value.selectedItems)

        val other = (copies - kept).first()
        // The first candidate's reason serves as the group key passed to SetRetainedAction.
        val group = vm.uiState.value.scanProgress!!.categories.map { it as CategoryResult }
            .single { it.category == CleanCategory.DUPLICATE }.items.map { it as CleanCandidate }.first().reason!!
        vm.handleAction(SetRetainedAction(group, other))
        assertEquals(setOf(other), vm.uiState.value.retainedItems)
        // Continuing the example, keeping 2.txt leaves only 3.txt selected, and the formerly kept
        // 1.txt is not selected.
        assertEquals(copies - kept - other, vm.uiState.value.selectedItems)
    }

    @Test
    fun theThresholdDecidesWhichFilesAreOld() {
        // At 100 days old, the file counts as old under the default threshold but not under 180
        // days.
        val old = file("aged/notes.doc", "notes").apply { setLastModified(System.currentTimeMillis() - 100L * 24 * 3600 * 1000) }
        val vm = analysis()
        assertEquals(setOf(old.path), vm.scanned().paths(CleanCategory.OLD_FILE))
        // A longer threshold rescans, and the file is no longer old.
        assertEquals(emptySet<String>(), vm.scanned(SetOldFileThreshold(OldFileThreshold.DAYS_180)).paths(CleanCategory.OLD_FILE))
    }

    @Test
    fun onlyAPendingSuggestionCanBeAcceptedOrIgnored() {
        runBlocking {
            // Stores an indexed 20 MiB image modified two 365-day years before MAY_2024.
            SuStreamDatabase.getInstance(app).indexImage("/sdcard/Movies/old.jpg", null, modifiedAt = MAY_2024 - 2L * 365 * 86_400_000L, size = 20L * 1024 * 1024)
        }
        val vm = SmartCleanViewModel(app)
        // Idles until the view model has published its suggestion.
        do shadowOf(Looper.getMainLooper()).idle() while (vm.uiStateFlow.value.suggestions.isEmpty())
        val id = vm.uiStateFlow.value.suggestions.single().id
        vm.onEvent(AcceptSuggestion(id))
        vm.onEvent(IgnoreSuggestion(id))
        // The ignore that follows the accept leaves the status at ACCEPTED.
        assertEquals(RequestStatus.ACCEPTED, vm.uiStateFlow.value.suggestions.single().status)
        // 20 * 1024 * 1024 is 20,971,520 bytes, the image's full size.
        assertEquals(20L * 1024 * 1024, vm.uiStateFlow.value.acceptedReclaimableSpace)
        // The deep analysis counts the saved suggestions and their space (SuspendContinuation kind 10).
        val summary = analysis().scanned()
        assertEquals(1 to 20L * 1024 * 1024, summary.smartSuggestionCount to summary.smartReclaimableSpace)
    }
}
