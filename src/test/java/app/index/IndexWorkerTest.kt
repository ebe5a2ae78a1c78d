/*
 * Checks that IndexWorker finds the images under Pictures/Trip, embeds the ones that decode, marks
 * the rest FAILED, leaves everything alone on a second run and re-indexes only a file whose
 * modification time changed. Each run builds a fresh worker over the same database, so one run
 * passes state to the next only through the stored asset and embedding rows. cleanUp wipes the
 * folder and closes the database singleton after each test.
 */
package app.index

import android.content.Context
import android.graphics.Color
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import cn.dalvator.sustream.data.ai.IndexWorker
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
class IndexWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val trip = File(Environment.getExternalStorageDirectory(), "Pictures/Trip")

    @After
    fun cleanUp() {
        trip.deleteRecursively()
        SuStreamDatabase.INSTANCE?.close()
        // Nulling the closed singleton keeps the next test from reusing it.
        SuStreamDatabase.INSTANCE = null
    }

    private fun image(file: File, color: Int) {
        file.parentFile!!.mkdirs()
        // The image is drawn with AWT and saved as PNG because the test runs on the JVM;
        // TYPE_INT_RGB drops the alpha byte of the Android color ints.
        val bitmap = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setRGB(x, y, color)
        javax.imageio.ImageIO.write(bitmap, "png", file)
    }

    private fun runWorker() = runBlocking { TestListenableWorkerBuilder<IndexWorker>(context).build().doWork() }

    @Test
    fun theWorkerIndexesNewImagesThroughAssetIndexerAndSkipsUnchangedOnesNextRun() = runBlocking {
        installModels(context.filesDir, "models_clip.zip")
        // With invalid image data disallowed, decoding broken.jpg fails instead of producing a
        // placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        image(File(trip, "red.png"), Color.RED)
        image(File(trip, "blue.png"), Color.BLUE)
        File(trip, "broken.jpg").writeText("not an image")

        // The broken file fails in preprocessing, which marks it FAILED without counting it as processed.
        assertEquals(ListenableWorker.Result.success(workDataOf("processed" to 2, "total" to 3)), runWorker())
        val db = SuStreamDatabase.getInstance(context)
        val assets = db.mediaAssetDao()
        // Ids 1 to 3 assume a fresh database that numbered the three files as it inserted them;
        // results are keyed by file name because the insert order is not asserted.
        val states = assets.getByIds((1L..3L).toList()).associate { File(it.path).name to it.indexState }
        assertEquals(mapOf("red.png" to "INDEXED", "blue.png" to "INDEXED", "broken.jpg" to "FAILED"), states)
        val vectors = db.mediaEmbeddingDao().getAllByModel("mobileclip2-s0-fp32")
        assertEquals(2, vectors.size)

        // Nothing changed: the rescan leaves every row as it is and no asset is embedded again.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(vectors.map { it.id }, db.mediaEmbeddingDao().getAllByModel("mobileclip2-s0-fp32").map { it.id })

        // A touched file is STALE and is the only one indexed again.
        File(trip, "blue.png").setLastModified(1_000_000_000_000)
        assertEquals(ListenableWorker.Result.success(workDataOf("processed" to 1, "total" to 1)), runWorker())
        assertEquals("INDEXED", assets.getByPath(File(trip, "blue.png").path)!!.indexState)
    }
}
