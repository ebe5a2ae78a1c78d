/*
 * Builds cleanup suggestions from a small indexed library and checks each type's risk level, the
 * order the types come out in, and the space two of them free. It also checks the agent tool's
 * risk filter and what gets stored. Duplicate groups are found and saved before the builder is
 * made from the same finder, asset DAO and manager, and the database singleton is closed after the
 * test.
 */
package clustering

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CleanupSuggestionsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Closes the shared database and clears INSTANCE, leaving no closed instance behind for later
     * tests.
     */
    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun suggestionsOfEachTypeCarryTheirRiskAndAreStored() = runBlocking {
        val db = SuStreamDatabase.getInstance(app)
        // A burst of five near-identical camera shots a second apart (the first the sharpest), a
        // WeChat copy of them, three near-identical screenshots an hour apart, and an old 20 MB photo.
        (0..4).forEach { i ->
            db.indexImage("/sdcard/DCIM/Camera/IMG_$i.jpg", unit(floatArrayOf(1f, 0.02f * i, 0f, 0f)), MAY_2024 + i * 1000L,
                size = 2_000_000L + i, width = if (i == 0) 4000 else 2000, height = if (i == 0) 3000 else 1500)
        }
        // Points the same way as IMG_0, but is a day later, slightly larger and in another folder.
        db.indexImage("/sdcard/tencent/MicroMsg/WeiXin/wx_1.jpg", floatArrayOf(1f, 0f, 0f, 0f), MAY_2024 + 86_400_000L, size = 2_000_100L, width = 1280, height = 960)
        (0..2).forEach { i ->
            db.indexImage("/sdcard/Pictures/Screenshots/shot_$i.png", unit(floatArrayOf(0f, 0.02f * i, 1f, 0f)), MAY_2024 + i * 3_600_000L,
                size = 300_000L + i, width = 1080 + i, height = 2400, isScreenshot = true)
        }
        // Has no embedding; it is 730 days older than the rest and 20 MiB, which is 20,971,520
        // bytes.
        db.indexImage("/sdcard/Movies/old.jpg", null, modifiedAt = MAY_2024 - 2L * 365 * 86_400_000L, size = 20L * 1024 * 1024)

        val finder = MediaDuplicateFinder(db.mediaAssetDao(), db.mediaEmbeddingDao(), YearMonthFormat)
        val manager = SimilarityGroupManager(db.similarityGroupDao(), db.similarityMemberDao(), db.mediaAssetDao())
        manager.saveGroups(finder.findDuplicates(AllAssetsRequest, SimilarityConfig()))
        val builder = CleanupSuggestionBuilder(app, finder, db.mediaAssetDao(), manager, db.cleanupSuggestionDao())

        val suggestions = builder.buildSuggestions()

        val expected = mapOf(
            CleanupSuggestionType.NEAR_DUPLICATE_SUMMARY to RiskLevel.LOW,
            CleanupSuggestionType.SIMILAR_SCREENSHOTS to RiskLevel.LOW,
            CleanupSuggestionType.CROSS_DIR_SOCIAL_DUPLICATE to RiskLevel.LOW,
            CleanupSuggestionType.REDUNDANT_CLUSTER to RiskLevel.MEDIUM,
            CleanupSuggestionType.BURST_SHOOTING to RiskLevel.MEDIUM,
            CleanupSuggestionType.DIR_SIMILAR_ACCUMULATION to RiskLevel.MEDIUM,
            CleanupSuggestionType.STALE_LARGE_FILE to RiskLevel.MEDIUM,
        )
        // The expected map keeps insertion order, so this also fixes the order in which the
        // builder emits types, with the low-risk ones first.
        assertEquals(expected.keys.toList(), suggestions.map { it.type }.distinct())
        suggestions.forEach { assertEquals(expected[it.type], it.riskLevel) }

        // The near-duplicate summary frees all but the sharpest camera shot and the largest screenshot.
        val summary = suggestions.single { it.type == CleanupSuggestionType.NEAR_DUPLICATE_SUMMARY }
        // IMG_1 to IMG_4 give 8,000,010, the copy 2,000,100, and shot_0 plus shot_1 600,001, for
        // 10,600,111 in all. IMG_0 has the largest resolution and shot_2 the largest size and
        // width.
        assertEquals((1..4).sumOf { 2_000_000L + it } + 2_000_100L + 300_000L + 300_001L, summary.reclaimableSize)
        val social = suggestions.single { it.type == CleanupSuggestionType.CROSS_DIR_SOCIAL_DUPLICATE }
        assertEquals(2_000_100L, social.reclaimableSize)

        // The assistant's cleanup_suggestions tool filters them by risk level.
        val medium = agent.AgentTool(builder).execute(org.json.JSONObject().put("riskLevels", org.json.JSONArray().put("MEDIUM"))).content
        assertTrue("BURST_SHOOTING" in medium && "SIMILAR_SCREENSHOTS" !in medium)

        val stored = db.cleanupSuggestionDao().getAll()
        // Stored rows keep type and risk as enum names, hence the comparison by name strings.
        assertEquals(suggestions.map { it.type.name to it.riskLevel.name }.toSet(), stored.map { it.suggestionType to it.riskLevel }.toSet())
    }
}
