/*
 * Runs the basic cleaner end to end on a tall screen. The test writes a cache file, a temp file
 * and an APK, starts a scan through the view model, and waits for the categories to add up. It
 * then unticks the APK category and cleans the rest. Afterwards it checks the result screen, which
 * files remain on disk, and the single history row with its freed bytes. The database singleton is
 * reset after each test.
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
import app.ui.StartScan
import app.ui.VaultViewModel
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1400dp")
class BasicCleanerScreenTest {
    @get:Rule val compose = createComposeRule()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Substring matching finds a caption inside a longer label. The wait gives up and fails after
     * ten seconds.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun scanShowsCategoriesThenCleansTheSelection() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val storage = Environment.getExternalStorageDirectory()
        fun file(path: String, text: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }
        // The sizes drive every caption below: "cached" is 6 bytes, "temp" is 4 and "apk" is 3,
        // for a total of 13 B.
        val cached = file("cache/blob.dat", "cached")
        val temp = file("notes.tmp", "temp")
        val apk = file("Download/app.apk", "apk")
        val files = LocalStorageProvider(context, context.contentResolver)
        val settings = AppSettings(context, files)
        val db = SuStreamDatabase.getInstance(context)
        // The clean processor gets SizeCalculator's totalSize as a function reference.
        val vm = VaultViewModel(CleanProcessor(SizeCalculator()::totalSize, settings), files, settings,
            CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()))
        compose.setContent { BasicCleanerScreen(vm, onBack = {}) }
        // The scan starts only after the content is set, so the screen observes each category as
        // it arrives.
        vm.onEvent(StartScan.INSTANCE)

        // The categories come in one by one; the total is final once the last one is counted.
        waitForText("Clean selected (13 B)")
        // This is the cache category: one file of 6 bytes.
        compose.onNode(hasText("1 items · 6 B", substring = true)).assertExists()
        // Unticking the APK category leaves it out of the clean.
        compose.onNode(isToggleable() and hasParent(hasText("APK files"))).performClick()
        // Without the APK's 3 bytes, the button reads 13 − 3 = 10 B.
        compose.onNode(hasText("Clean selected (10 B)")).performClick()

        waitForText("Space freed")
        compose.onNode(hasText("2 items cleaned")).assertExists()
        compose.onNode(hasText("Clean complete")).assertExists()
        // The cache and temp files are gone, while the unticked APK is kept.
        assertFalse(cached.exists() || temp.exists())
        assertTrue(apk.exists())
        // Exactly one history row is written, and its freed space matches the 10 B that were
        // selected.
        assertEquals(10L, runBlocking { db.cleanerHistoryDao().getRecent() }.single().freedSpace)
    }
}
