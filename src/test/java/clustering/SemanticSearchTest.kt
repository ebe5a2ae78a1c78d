/*
 * Indexes three documents with per-chunk embeddings and checks SemanticSearchService. A document
 * ranks by its best chunk's cosine against the query vector, and results respect limit, minimum
 * score and scope. Blank queries never reach the encoder. The test encoder records every query and
 * maps each to the first axis, so a chunk's score is its first component.
 */
package clustering

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import embedding.FontRequestHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SemanticSearchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: SuStreamDatabase
    private lateinit var service: SemanticSearchService
    /**
     * Queries the encoder received, in order, used to check trimming and skipped calls.
     */
    private val queries = mutableListOf<String>()

    /** The test's own document encoder: every query is the first axis. */
    private val encoder = object : ModelLoader {
        override suspend fun load(text: String): FloatArray { queries.add(text); return floatArrayOf(1f, 0f, 0f) }
        override fun getState() = ModelState.READY
    }

    /**
     * Writes one asset row and one embedding per chunk, with chunk index following argument order
     * and the bucket taken from the parent folder name.
     */
    private suspend fun doc(path: String, mime: String, modifiedAt: Long, vararg chunks: Pair<String, FloatArray>): Long {
        val id = db.mediaAssetDao().upsert(MediaAsset(path = path, mimeType = mime, size = 100, modifiedAt = modifiedAt,
            bucket = path.substringBeforeLast('/').substringAfterLast('/'), indexState = "INDEXED"))
        chunks.forEachIndexed { i, (text, v) ->
            val blob = ByteBuffer.allocate(v.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { v.forEach { putFloat(it) } }.array()
            db.mediaEmbeddingDao().upsert(MediaEmbedding(assetId = id, modelId = "bge-small-zh-v1.5", vectorBlob = blob,
                dimensions = v.size, quantized = false, norm = 1f, chunkIndex = i, chunkText = text))
        }
        return id
    }

    @Before
    fun index() = runBlocking {
        db = SuStreamDatabase.getInstance(context)
        // The service reaches the test encoder through FontRequestHolder.
        service = SemanticSearchService(FontRequestHolder { encoder }, db.mediaEmbeddingDao(), db.mediaAssetDao())
        doc("/sdcard/Documents/notes.txt", "text/plain", 1000, "intro" to floatArrayOf(0f, 1f, 0f), "budget" to floatArrayOf(0.8f, 0.6f, 0f))
        doc("/sdcard/Documents/plan.pdf", "application/pdf", 2000, "summary" to floatArrayOf(0.95f, 0.31f, 0f))
        doc("/sdcard/Download/far.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", 3000,
            "other" to floatArrayOf(0f, 0f, 1f), "short" to floatArrayOf(1f, 0f))
        Unit
    }

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun DocSearchResult.hits() = (results as List<DocSearchResultItem>).map { it.asset.path.substringAfterLast('/') to it.matchedChunkText }

    @Test
    fun documentsRankByTheirBestChunkWithinScope() = runBlocking {
        val all = service.semanticSearch("  预算  ", AllAssetsRequest, 10, 0.5f)
        // Scores are summary 0.95, budget 0.8, and intro and far.docx's chunks 0. With minScore
        // 0.5 far.docx drops out, and notes.txt is ranked by budget.
        assertEquals(listOf("plan.pdf" to "summary", "notes.txt" to "budget"), all.hits())
        // totalIndexed counts all three documents, not just the hits.
        assertEquals(3, all.totalIndexed)
        // The query reaches the encoder trimmed.
        assertEquals(listOf("预算"), queries)
        // budget is notes.txt's second chunk, at index 1.
        assertEquals(1, (all.results[1] as DocSearchResultItem).matchedChunkIndex)

        // A chunk of another dimension scores 0, so with minScore 0 far.docx is kept, last.
        assertEquals(listOf("plan.pdf", "notes.txt", "far.docx"), service.semanticSearch("q", AllAssetsRequest, 10, 0f).hits().map { it.first })
        // A limit of 1 keeps only the top document.
        assertEquals(listOf("plan.pdf" to "summary"), service.semanticSearch("q", AllAssetsRequest, 1, 0f).hits())
        // Scope Documents matches the bucket of the first two files; the lists are sorted because
        // their order is not what is checked.
        assertEquals(listOf("notes.txt", "plan.pdf").sorted(), service.semanticSearch("q", ByDirectory("Documents"), 10, 0f).hits().map { it.first }.sorted())
        // Only notes.txt, modified at 1000, lies in 500 to 1000, so the end bound is inclusive.
        assertEquals(listOf("notes.txt" to "budget"), service.semanticSearch("q", TimeRange(500, 1000), 10, 0f).hits())

        // A blank query never reaches the encoder.
        queries.clear()
        assertTrue(service.semanticSearch("   ", AllAssetsRequest, 10, 0f).results.isEmpty())
        assertTrue(queries.isEmpty())
    }
}
