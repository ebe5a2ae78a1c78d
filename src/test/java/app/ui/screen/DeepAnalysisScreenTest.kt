/*
 * Runs deep analysis end to end on a very tall screen. The test creates two identical photos, a
 * 200-day-old document, and an 11 MiB movie, then starts a scan. It checks the large, old and
 * storage analysis sections and switches which duplicate is kept. It then cleans the duplicates
 * and old files together. The final checks cover which files remain and the order of categories in
 * the single history row.
 */
package app.ui.screen

import android.app.Application
import android.os.Environment
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.clean.CleanProcessor
import app.cleaner.CleanerHistoryRecorder
import app.cleaner.SizeCalculator
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.CleanupViewModel
import app.ui.StartScan
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h2400dp")
class DeepAnalysisScreenTest {
    @get:Rule val compose = createComposeRule()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun analysisShowsLargestFoldersAndOldFilesThenCleansTheSelection() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val storage = Environment.getExternalStorageDirectory()
        fun file(path: String, text: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }
        val copies = listOf(file("a/photo.jpg", "same"), file("b/photo.jpg", "same"))
        // The modification time is set 200 days back, counted in milliseconds.
        val old = file("archive/report.doc", "old report").apply { setLastModified(System.currentTimeMillis() - 200L * 24 * 3600 * 1000) }
        File(storage, "Movies").mkdirs()
        val movie = File(storage, "Movies/movie.mkv")
        // setLength makes an 11 MiB file without writing its contents; this is the single large
        // file.
        RandomAccessFile(movie, "rw").use { it.setLength(11L * 1024 * 1024) }
        val files = LocalStorageProvider(context, context.contentResolver)
        val db = SuStreamDatabase.getInstance(context)
        val vm = CleanupViewModel(CleanProcessor(SizeCalculator()::totalSize, AppSettings(context, files)), SizeCalculator(), files,
            CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()), db.cleanupSuggestionDao())
        compose.setContent { DeepAnalysisScreen(vm, {}, {}, {}, {}) }
        vm.handleAction(StartScan.INSTANCE)

        waitForText("Old files")
        // Only the movie counts as a large file.
        compose.onNode(hasText("Large files") and hasText("1 items", substring = true)).assertExists()
        // The largest folders come from the storage analysis.
        compose.onNode(hasText("Storage analysis")).performClick()
        waitForText("Movies")
        // The old file's folder lists it once opened; a document needs review.
        compose.onNode(hasText("Old files") and hasText("1 items", substring = true)).performClick()
        // The old file is grouped under its folder, and opening that group lists it.
        compose.onNode(hasText("archive", substring = true) and hasText("1 files", substring = true)).performClick()
        waitForText("report.doc")
        compose.onNode(hasText("Needs review")).assertExists()

        // Keep on the other copy makes it the one that stays.
        val keptFirst = vm.uiState.value.retainedItems.single()
        compose.onNode(hasText("Duplicate files")).performClick()
        waitForText("Keep")
        compose.onNode(hasText("Keep") and !hasText("photo.jpg")).performClick()
        // The wait ends once the kept copy is no longer the first one.
        compose.waitUntil(5000) { vm.uiState.value.retainedItems != setOf(keptFirst) }

        // Ticking the duplicates selects every copy but the kept one.
        compose.onNode(isToggleable() and hasParent(hasText("Duplicate files", substring = true))).performClick()
        compose.onNode(isToggleable() and hasParent(hasText("Old files", substring = true))).performClick()
        compose.onNode(hasText("Clean selected")).performClick()

        waitForText("Space freed")
        compose.onNode(hasText("2 items cleaned")).assertExists()
        // The copy left on disk is the newly kept one; the first-kept copy is deleted.
        assertEquals(copies.filter { it.path != keptFirst }, copies.filter { it.exists() })
        // The unticked large-files category leaves the movie in place.
        assertTrue(!old.exists() && movie.exists())
        // The two cleaned items are the duplicate and the old report, and the summary lists their
        // categories in that order.
        assertEquals("DUPLICATE,OLD_FILE", runBlocking { db.cleanerHistoryDao().getRecent() }.single().categorySummary)
    }
}
