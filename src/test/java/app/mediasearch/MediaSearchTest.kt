/*
 * Covers the text side of media search: BpeTokenizer reading the CLIP vocabulary assets,
 * OnnxTextEncoder turning words into 512-dimensional vectors, MediaSearcher ranking stored image
 * vectors by cosine similarity within a scope, OnnxTranslator turning a Chinese query into English
 * first, and the error raised when the text model is missing. Images are never decoded here. The
 * indexed helper writes asset and embedding rows directly, using vectors built from three
 * repeating components, so each expected ranking can be worked out from those numbers.
 */
package app.mediasearch

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.index.BpeTokenizer
import app.index.OnnxTextEncoder
import app.index.OnnxTranslator
import app.index.VocabularyLoader
import app.index.installModels
import app.util.CentroidCalculator
import clustering.AllAssetsRequest
import clustering.ByDirectory
import clustering.ModelNotDownloadedException
import clustering.ModelState
import clustering.TimeRange
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaSearchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = SuStreamDatabase.getInstance(context)
    private fun tokenizer() = BpeTokenizer(context.assets.open("clip_vocab.json"), context.assets.open("clip_merges.txt"))

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * axis(k) is 1 at every index i with i % 3 == k, so the three axes are orthogonal: axis(0) and
     * axis(1) have 171 ones each and axis(2) has 170.
     */
    private fun axis(k: Int) = FloatArray(512) { if (it % 3 == k) 1f else 0f }

    /**
     * Packs each float as 4 little-endian bytes, so 512 floats make a 2048-byte blob.
     */
    private fun blob(v: FloatArray) = ByteBuffer.allocate(v.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { v.forEach { putFloat(it) } }.array()

    private suspend fun indexed(path: String, bucket: String, modifiedAt: Long, rgb: FloatArray): Long {
        val id = db.mediaAssetDao().upsert(MediaAsset(path = path, mimeType = "image/png", size = 1, modifiedAt = modifiedAt, bucket = bucket, indexState = "INDEXED"))
        // Repeating rgb across 512 slots makes the cosine with axis(k) close to rgb[k] divided by
        // the length of rgb; norm is stored as 1 whatever the real length is.
        val vector = FloatArray(512) { rgb[it % 3] }
        db.mediaEmbeddingDao().upsert(MediaEmbedding(assetId = id, modelId = "mobileclip2-s0-fp32", vectorBlob = blob(vector), dimensions = 512, norm = 1f))
        return id
    }

    @Test
    fun tokenizerReadsTheAssetsAndSplitsWords() {
        val t = tokenizer()
        assertEquals(513, t.encoder["red</w>"])
        assertEquals(0, t.bpeRanks[Pair("r", "e")])
        assertEquals('Ġ', t.byteEncoder[' '.code])
        // Digits come out one at a time, and the 's contraction splits off from its word.
        assertEquals(listOf("red", "-", "car", "'s", "7", "7"), t.pattern.findAll("red-car's 77").map { it.value }.toList())
    }

    @Test
    fun textIsEncodedThroughBpeAndTheTextModel() = runBlocking {
        installModels(context.filesDir, "models_clip.zip")
        val encoder = OnnxTextEncoder(context, tokenizer())
        val red = encoder.embed("RED")
        assertEquals(ModelState.READY, encoder.modelState)
        assertEquals(512, red.size)
        assertEquals(1f, CentroidCalculator.cosineSimilarity(red, axis(0)), 1e-5f)
        // "green blue" merges both words; an unknown word has no tokens and stays a zero vector
        val greenBlue = encoder.embed("green blue")
        // 0.7071 is 1/√2, which means half of the vector's squared length lies on axis(1) and none
        // of it on axis(0).
        assertEquals(0.7071f, CentroidCalculator.cosineSimilarity(greenBlue, axis(1)), 2e-3f)
        assertEquals(0f, CentroidCalculator.cosineSimilarity(greenBlue, axis(0)), 1e-6f)
        // An unknown word adds no tokens, and the result is all zeros rather than NaN.
        assertArrayEquals(FloatArray(512), encoder.embed("xyz"), 0f)
    }

    @Test
    fun searchRanksTheIndexedImagesByCosineWithinTheScope() = runBlocking {
        installModels(context.filesDir, "models_clip.zip")
        val red = indexed("/DCIM/red.png", "DCIM", 100, floatArrayOf(0.9f, -0.1f, -0.1f))
        val orange = indexed("/Pictures/orange.png", "Pictures", 200, floatArrayOf(0.8f, 0.5f, -0.2f))
        indexed("/DCIM/blue.png", "DCIM", 300, floatArrayOf(-0.2f, -0.1f, 0.9f))
        val searcher = MediaSearcher(OnnxTextEncoder(context, tokenizer()), null, null, db.mediaEmbeddingDao(), db.mediaAssetDao())

        val all = searcher.search("red", AllAssetsRequest)
        // The query points along axis(0), giving cosines of about 0.99 for red, 0.83 for orange
        // and −0.22 for blue; blue is missing from the results but still counts in totalIndexed.
        assertEquals(listOf(red, orange), all.results.map { it.asset.id })
        assertEquals(3, all.totalIndexed)
        // The DCIM scope removes orange, and blue stays out because of its score.
        assertEquals(listOf(red), searcher.search("red", ByDirectory("DCIM")).results.map { it.asset.id })
        // Orange, modified at 200, falls inside the range, which shows that the lower bound is
        // inclusive.
        assertEquals(listOf(orange), searcher.search("red", TimeRange(200, 300)).results.map { it.asset.id })
        // A query made only of whitespace gives an empty result list.
        assertTrue(searcher.search("  ").results.isEmpty())
    }

    @Test
    fun aChineseQueryIsTranslatedBeforeItIsEncoded() = runBlocking {
        // Both zips are installed because the translator needs the Marian model as well as CLIP.
        installModels(context.filesDir)
        val red = indexed("/DCIM/red.png", "DCIM", 100, floatArrayOf(0.9f, -0.1f, -0.1f))
        indexed("/DCIM/blue.png", "DCIM", 300, floatArrayOf(-0.2f, -0.1f, 0.9f))
        val translator = OnnxTranslator(context, VocabularyLoader(context.assets.open("marian_source.spm")), VocabularyLoader(context.assets.open("marian_target.spm")))
        assertEquals("red blue", translator.translate("红色 蓝色"))
        val result = MediaSearcher(OnnxTextEncoder(context, tokenizer()), translator, null, db.mediaEmbeddingDao(), db.mediaAssetDao()).search("红色")
        // effectiveQuery reports the translated text that was actually encoded.
        assertEquals("red", result.effectiveQuery)
        assertEquals(listOf(red), result.results.map { it.asset.id })
    }

    @Test
    fun withoutTheModelTheSearchReportsTheModelState() = runBlocking {
        val encoder = OnnxTextEncoder(context, tokenizer())
        val searcher = MediaSearcher(encoder, null, null, db.mediaEmbeddingDao(), db.mediaAssetDao())
        try {
            // No models are installed, so the encoder cannot load and the search has to throw
            // instead of returning.
            searcher.search("red")
            // This error is not the type the catch handles, so reaching this line fails the test.
            throw AssertionError("searched without a model")
        } catch (e: ModelNotDownloadedException) {
            assertEquals(ModelState.FAILED, encoder.modelState)
        }
    }

    @Test
    fun cosineIsZeroForAZeroVector() {
        assertEquals(0f, CentroidCalculator.cosineSimilarity(floatArrayOf(0f, 0f), floatArrayOf(1f, 0f)), 0f)
        // Length does not matter: opposite directions give −1 even when the vectors have different
        // lengths.
        assertEquals(-1f, CentroidCalculator.cosineSimilarity(floatArrayOf(2f, 0f), floatArrayOf(-1f, 0f)), 1e-6f)
    }
}
