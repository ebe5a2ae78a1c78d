/*
 * Exercises ModelDownloadWorker against a local Python HTTP server that serves the zips from
 * makeModelZips and prints one line per request it receives. startStandIn reads the server's URL
 * from its first output line into the sustream.models.url system property, and stop removes both
 * after each test. The tests cover resuming a partial .tmp file with a Range request, starting
 * over when the server ignores the range, and a failure reported through
 * ModelDownloadManager2.downloadState. WorkManager gets a SynchronousExecutor, so enqueued work
 * runs on the calling thread.
 */
package app.index

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.ProgressUpdater
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import cn.dalvator.sustream.data.ai.ModelDownloadWorker
import com.google.common.util.concurrent.Futures
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelDownloadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var server: Process? = null

    @Before
    fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() {
        server?.destroy()
        System.clearProperty("sustream.models.url")
    }

    private fun startStandIn(zips: File, vararg options: String): java.io.BufferedReader {
        // The returned reader stays open so that a test can read the request log lines that follow
        // the URL.
        server = ProcessBuilder("/usr/bin/python3", "stubs/model_server.py", "--dir", zips.path, *options).start()
        val log = server!!.inputStream.bufferedReader()
        System.setProperty("sustream.models.url", log.readLine())
        return log
    }

    @Test
    fun modelsDownloadWithProgressResumeALeftoverPartAndLandInFilesDir() = runBlocking {
        val zips = makeModelZips()
        val log = startStandIn(zips)
        // an earlier run left the first 1000 bytes of the CLIP zip behind
        val models = File(context.filesDir, "models").apply { mkdirs() }
        // The leftover holds the real first 1000 bytes of the zip, so resuming from byte 1000
        // rebuilds the whole file.
        File(models, "models_clip.zip.tmp").writeBytes(File(zips, "models_clip.zip").readBytes().copyOf(1000))
        assertEquals(ModelStateNotReady, ModelDownloadManager2(context).downloadState.value)

        val progress = ArrayList<Float>()
        // Every progress report is recorded; a value of -1 would mean a report that carried no
        // progress value.
        val worker = TestListenableWorkerBuilder<ModelDownloadWorker>(context)
            .setProgressUpdater(ProgressUpdater { _, _, data: Data -> progress.add(data.getFloat("progress", -1f)); Futures.immediateFuture(null) })
            .build()
        assertTrue(worker.doWork() is ListenableWorker.Result.Success)

        // The CLIP request asks for the bytes from 1000 on, which matches the leftover's length;
        // the Marian zip had no leftover and is fetched without a range.
        assertEquals(listOf("GET /sustream/models/models_clip.zip bytes=1000-", "GET /sustream/models/models_marian.zip -"), listOf(log.readLine(), log.readLine()))
        for (model in ModelDownloadManager2.MODELS) assertTrue(File(context.filesDir, model.localPath).length() > 0)
        // The zip itself is gone once its entries are unpacked into place.
        assertFalse(File(models, "models_clip.zip").exists())
        assertEquals(1f, progress.last())
        // A list equal to its sorted copy means the progress never went down.
        assertEquals(progress.sorted(), progress)
        assertEquals(ModelStateReady, ModelDownloadManager2(context).downloadState.value)
    }

    @Test
    fun aServerThatIgnoresTheRangeMakesTheDownloadStartOver() = runBlocking {
        val zips = makeModelZips()
        startStandIn(zips, "--no-range")
        File(context.filesDir, "models").mkdirs()
        // The leftover is junk, so a download that appended the full reply to it would produce a
        // model file that differs from the zip entry.
        File(context.filesDir, "models/models_clip.zip.tmp").writeBytes(ByteArray(1000) { 7 })
        assertTrue(TestListenableWorkerBuilder<ModelDownloadWorker>(context).build().doWork() is ListenableWorker.Result.Success)
        val text = File(context.filesDir, "models/mobileclip2_s0_text_fp32.onnx")
        assertTrue(text.readBytes().contentEquals(java.util.zip.ZipFile(File(zips, "models_clip.zip")).use { it.getInputStream(it.getEntry(text.name)).readBytes() }))
    }

    @Test
    fun withTheServerDownTheDownloadFails() {
        // Nothing is expected to answer at this URL, so every request fails.
        System.setProperty("sustream.models.url", "http://127.0.0.1:9")
        val manager = ModelDownloadManager2(context)
        manager.workManager.enqueueUniqueWork("model_download", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(ModelDownloadWorker::class.java))
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds, idling the main looper each round so that pending
        // main-thread work runs before the state is read again.
        while (manager.downloadState.value !is ParseFailed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(manager.downloadState.value is ParseFailed)
        assertFalse(manager.isModelDownloaded())
    }
}
