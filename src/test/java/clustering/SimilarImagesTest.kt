/*
 * Runs MediaDuplicateFinder over six indexed images and checks near-duplicate, semantic and exact
 * groups, with one kept member per group. It checks how SimilarityGroupManager stores groups and
 * drops a deleted asset. It also checks the agent tool's report and errors, and narrowing the scan
 * by folder and time. Each test starts from the images written in index and closes the database
 * singleton afterwards.
 */
package clustering

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SimilarImagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: SuStreamDatabase
    private lateinit var finder: MediaDuplicateFinder
    /**
     * Maps each letter to its asset id; index fills it and names reads it back.
     */
    private val ids = mutableMapOf<String, Long>()

    /**
     * In Camera: a (0°), b (18.2°, cosine 0.95 to a) and c (39.8°, cosine 0.93 to b but 0.77 to a),
     * b the largest picture; d is unlike them. In Download, a month later, e and f are one picture
     * under two names (same size and change token).
     */
    @Before
    fun index() = runBlocking {
        db = SuStreamDatabase.getInstance(context)
        finder = MediaDuplicateFinder(db.mediaAssetDao(), db.mediaEmbeddingDao(), YearMonthFormat)
        val minute = 60_000L
        ids["a"] = db.indexImage("/sdcard/DCIM/Camera/a.jpg", angle(0.0), MAY_2024, size = 400_000)
        ids["b"] = db.indexImage("/sdcard/DCIM/Camera/b.jpg", angle(18.19), MAY_2024 + minute, size = 900_000, width = 4000, height = 3000)
        ids["c"] = db.indexImage("/sdcard/DCIM/Camera/c.jpg", angle(39.76), MAY_2024 + 2 * minute, size = 450_000)
        // d points along the third axis, orthogonal to a, b and c.
        ids["d"] = db.indexImage("/sdcard/DCIM/Camera/d.jpg", floatArrayOf(0f, 0f, 1f, 0f), MAY_2024 + 3 * minute, size = 420_000)
        // Both Download images are dated 31 days later, 2,678,400,000 ms after MAY_2024.
        val june = MAY_2024 + 31L * 24 * 60 * minute
        ids["e"] = db.indexImage("/sdcard/Download/e.jpg", floatArrayOf(0f, 0f, 0f, 1f), june, size = 300_000, changeToken = "same")
        // f's vector differs from e's, so the pair is found by equal size and change token, not by
        // embedding.
        ids["f"] = db.indexImage("/sdcard/Download/f.jpg", floatArrayOf(0f, 0.3f, 0f, 1f), june, size = 300_000, changeToken = "same")
        Unit
    }

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Maps each member's asset id back to its letter; first throws if a member is not one of the
     * six images.
     */
    private fun SimilarityGroupResult.names() = members.map { m -> ids.entries.first { it.value == m.asset.id }.key }.toSet()

    @Test
    fun similarImagesAreGroupedStoredWithOneKeepAndDetached() = runBlocking {
        val groups = finder.findDuplicates(AllAssetsRequest, SimilarityConfig())

        // a-c alone is under 0.90, but a-b and b-c join all three (union-find).
        val near = groups.single { it.groupType == SimilarityGroupType.NEAR_DUPLICATE }
        assertEquals(setOf("a", "b", "c"), near.names())
        // b is kept: it is the largest file and the largest picture, at 4000 by 3000.
        assertEquals(listOf(ids["b"]), near.members.filter { it.recommendedKeep }.map { it.asset.id })
        assertEquals(setOf("a", "c"), groups.single { it.groupType == SimilarityGroupType.SEMANTIC_CLUSTER }.names())

        val manager = SimilarityGroupManager(db.similarityGroupDao(), db.similarityMemberDao(), db.mediaAssetDao())
        manager.saveGroups(groups)
        // Reading the groups back must give the same types and members, with exactly one member
        // marked to keep in each.
        val stored = manager.collectDrafts()
        assertEquals(groups.map { it.groupType to it.names() }.toSet(), stored.map { it.groupType to it.names() }.toSet())
        stored.forEach { group -> assertEquals(1, group.members.count { it.recommendedKeep }) }

        // Deleting a leaves the near group with b and c, and the semantic group with c alone, so it goes.
        manager.detachAssetFromGroups(ids["a"]!!)
        db.mediaAssetDao().deleteByIds(listOf(ids["a"]!!))
        val left = manager.collectDrafts()
        // The exact group of e and f is untouched by deleting a.
        assertEquals(
            setOf(SimilarityGroupType.NEAR_DUPLICATE to setOf("b", "c"), SimilarityGroupType.EXACT_DUPLICATE to setOf("e", "f")),
            left.map { it.groupType to it.names() }.toSet(),
        )
    }

    @Test
    fun similarImagesToolReportsGroupsWithWhatDeletingThemFrees() = runBlocking {
        // The tool is built over the finder alone and takes its arguments as JSON; an empty object
        // means default settings.
        val tool = agent.AgentTool(finder)
        val report = JSONObject(tool.execute(JSONObject()).content)
        // Reads the groups array and picks its single NEAR_DUPLICATE entry.
        val near = (0 until report.getJSONArray("groups").length()).map { report.getJSONArray("groups").getJSONObject(it) }
            .single { it.getString("type") == "NEAR_DUPLICATE" }
        // b is kept, so a and c are what deleting the group frees.
        assertEquals(400_000L + 450_000L, near.getLong("reclaimableSize"))
        val members = near.getJSONArray("members")
        val kept = (0 until members.length()).map { members.getJSONObject(it) }.filter { it.getBoolean("isRecommendedKeep") }
        assertEquals(listOf("b.jpg"), kept.map { it.getString("name") })
        // A threshold of 0 or below falls back to the default one.
        assertEquals(report.toString(), tool.execute(JSONObject().put("threshold", 0)).content)
        // A time range bound that is no number is reported as the tool's error.
        val broken = tool.execute(JSONObject().put("timeRange", JSONObject().put("startTime", "May").put("endTime", 1)))
        // A bad argument gives an error result rather than a thrown exception, with the message
        // under error.
        assertTrue(broken.isError)
        assertTrue(JSONObject(broken.content).getString("error").startsWith("相似图片检测失败: "))
    }

    @Test
    fun thresholdDecidesNearAgainstSemanticAndEqualFilesAreExact() = runBlocking {
        // At 0.94 only a-b, at 0.95, is near; b-c, at 0.93, falls below, so c joins a and b only
        // in the semantic cluster.
        val groups = finder.findDuplicates(AllAssetsRequest, SimilarityConfig(nearDuplicateThreshold = 0.94f))

        assertEquals(setOf("a", "b"), groups.single { it.groupType == SimilarityGroupType.NEAR_DUPLICATE }.names())
        assertEquals(setOf("a", "b", "c"), groups.single { it.groupType == SimilarityGroupType.SEMANTIC_CLUSTER }.names())
        assertEquals(setOf("e", "f"), groups.single { it.groupType == SimilarityGroupType.EXACT_DUPLICATE }.names())
    }

    @Test
    fun folderAndTimeRangeNarrowTheScan() = runBlocking {
        // Download holds only e and f, so only their exact group is found.
        val inDownload = finder.findDuplicates(ByDirectory("Download"), SimilarityConfig())
        assertEquals(listOf(setOf("e", "f")), inDownload.map { it.names() })

        // The range ends with b (inclusive), so c is left out.
        val firstTwoMinutes = finder.findDuplicates(TimeRange(MAY_2024, MAY_2024 + 60_000), SimilarityConfig())
        assertEquals(listOf(SimilarityGroupType.NEAR_DUPLICATE to setOf("a", "b")), firstTwoMinutes.map { it.groupType to it.names() })
    }
}
