/*
 * Drives the indexing pipeline by hand rather than through the worker: MediaScanner records the
 * media files under a private root as asset rows, AssetIndexer embeds the PENDING and STALE rows
 * with the CLIP image model, and MediaSearcher matches text queries against the stored vectors. A
 * second scan after one file is touched checks how rows are sorted into new, stale and unchanged.
 * NATIVE graphics mode lets the generated PNGs decode to their real colors, and the search
 * assertions depend on those colors.
 */
package app.index

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.documents.LocalFile
import app.mediasearch.MediaSearcher
import clustering.MediaScanner
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaIndexTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = SuStreamDatabase.getInstance(context)

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun image(file: File, color: Int) {
        file.parentFile!!.mkdirs()
        val bitmap = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setRGB(x, y, color)
        javax.imageio.ImageIO.write(bitmap, "png", file)
    }

    @Test
    fun aFolderOfImagesIsScannedEmbeddedAndFoundByText() = runBlocking {
        installModels(context.filesDir, "models_clip.zip")
        // The root sits under filesDir, so the scan covers only files this test creates.
        val root = File(context.filesDir, "sdcard")
        image(File(root, "Pictures/Trip/red.png"), Color.RED)
        image(File(root, "Pictures/Trip/blue.png"), Color.BLUE)
        image(File(root, "Pictures/.thumbnails/red_thumb.png"), Color.RED)
        File(root, "Pictures/Trip/broken.jpg").writeText("not an image")
        File(root, "Pictures/Trip/notes.txt").writeText("text")
        val assets = db.mediaAssetDao()
        val embeddings = db.mediaEmbeddingDao()

        val scan = MediaScanner(assets, embeddings).scanTree(LocalFile(root))
        // The three scanned files are red.png, blue.png and broken.jpg; the copy under the hidden
        // .thumbnails folder and notes.txt are not counted, and all three are new on an empty
        // database.
        assertEquals(listOf(3, 3, 0, 0), listOf(scan.scannedFiles, scan.newFiles, scan.staleFiles, scan.unchangedFiles))
        val worker = TestListenableWorkerBuilder<IndexWorker>(context).build()
        // At most 200 PENDING or STALE rows are handed over, and the progress callback does
        // nothing.
        AssetIndexer(assets, worker, ClipImageEmbedder(context), embeddings).indexAllPendingFiles(assets.getMediaByStates(listOf("PENDING", "STALE"), 200)) {}

        val states = assets.getByIds((1L..3L).toList()).associate { it.path.substringAfterLast('/') to it.indexState }
        assertEquals(mapOf("red.png" to "INDEXED", "blue.png" to "INDEXED", "broken.jpg" to "FAILED"), states)
        // The bucket is the file's folder relative to the scanned root.
        assertEquals("Pictures/Trip", assets.getByPath(File(root, "Pictures/Trip/red.png").path)!!.bucket)
        val searcher = MediaSearcher(OnnxTextEncoder(context, BpeTokenizer(context.assets.open("clip_vocab.json"), context.assets.open("clip_merges.txt"))), null, null, embeddings, assets)
        assertEquals(listOf("red.png"), searcher.search("red").results.map { it.asset.path.substringAfterLast('/') })
        assertEquals(listOf("blue.png"), searcher.search("blue").results.map { it.asset.path.substringAfterLast('/') })

        File(root, "Pictures/Trip/red.png").setLastModified(1_000_000_000_000)
        val rescan = MediaScanner(assets, embeddings).scanTree(LocalFile(root))
        // red.png is stale, while blue.png and the FAILED broken.jpg both count as unchanged.
        assertEquals(listOf(3, 0, 1, 2), listOf(rescan.scannedFiles, rescan.newFiles, rescan.staleFiles, rescan.unchangedFiles))
    }
}
