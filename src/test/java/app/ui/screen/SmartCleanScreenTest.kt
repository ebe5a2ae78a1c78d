/*
 * Checks the smart clean screen with a real database. It holds two near-identical camera shots,
 * grouped ahead of time, and an old large photo. The screen builds suggestions when it opens,
 * grouped by rule. The test ignores the near-duplicate suggestion and accepts the old file. After
 * the two-step delete, only the accepted file is removed from disk.
 */
package app.ui.screen

import android.os.Environment
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.SmartCleanViewModel
import clustering.AllAssetsRequest
import clustering.MAY_2024
import clustering.MediaDuplicateFinder
import clustering.SimilarityConfig
import clustering.SimilarityGroupManager
import clustering.YearMonthFormat
import clustering.indexImage
import clustering.unit
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class SmartCleanScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: SuStreamApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun suggestionsShowAndTheAcceptedOnesFilesAreDeleted() {
        val storage = Environment.getExternalStorageDirectory()
        val old = File(storage, "Movies/old.jpg").apply { parentFile!!.mkdirs(); writeText("old photo") }
        // IMG_0 and IMG_1 go in the camera folder with different content.
        val copies = (0..1).map { File(storage, "DCIM/Camera/IMG_$it.jpg").apply { parentFile!!.mkdirs(); writeText("shot $it") } }
        val db = SuStreamDatabase.getInstance(app)
        runBlocking {
            // Two near-identical camera shots and an old 20 MB photo, already indexed.
            copies.forEachIndexed { i, f ->
                db.indexImage(f.path, unit(floatArrayOf(1f, 0.02f * i, 0f, 0f)), MAY_2024 + i * 60_000L, size = 2_000_000L + i)
            }
            // The old photo has no embedding. Its modification time is 2 × 365 days before
            // MAY_2024, and its size is 20 × 1024 × 1024 = 20,971,520 bytes.
            db.indexImage(old.path, null, modifiedAt = MAY_2024 - 2L * 365 * 86_400_000L, size = 20L * 1024 * 1024)
            val finder = MediaDuplicateFinder(db.mediaAssetDao(), db.mediaEmbeddingDao(), YearMonthFormat)
            SimilarityGroupManager(db.similarityGroupDao(), db.similarityMemberDao(), db.mediaAssetDao())
                .saveGroups(finder.findDuplicates(AllAssetsRequest, SimilarityConfig()))
        }
        val vm = SmartCleanViewModel(app)
        compose.setContent { SmartCleanScreen(vm, onNavigateBack = {}, onNavigate = {}) }

        // The suggestions are built as the screen opens, listed by rule with the stale file last.
        waitForText("Old large files")
        compose.onNodeWithText("Near duplicates").assertExists()
        // The first Ignore belongs to the near-duplicate suggestion.
        compose.onAllNodesWithText("Ignore").onFirst().performClick()
        // The last Accept is the old file's, since that rule is listed last.
        compose.onAllNodesWithText("Accept").onLast().performClick()
        waitForText("1 accepted")
        compose.onNodeWithText("Ignored").assertExists()
        compose.onNodeWithText("Delete").performClick()
        // The first Delete opens the confirmation dialog. The last matching node is the dialog's
        // confirm button.
        compose.onAllNodesWithText("Delete").onLast().performClick()

        waitForText("Deleted")
        assertFalse(old.exists())
        // The ignored duplicates stay on disk.
        assertTrue(copies.all { it.exists() })
    }
}
