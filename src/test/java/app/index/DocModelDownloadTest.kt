/*
 * Checks that the model download worker fetches both document model files from a local stub server
 * into filesDir/models. The stub is a Python process whose first output line is its base URL,
 * which the test passes on through the sustream.models.url system property. Each later line logs
 * one request, so the test can check the paths and their order.
 */
package app.index

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.ai.DocModelDownloadWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocModelDownloadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private var server: Process? = null

    @After
    fun stop() {
        // Without this, the server process and the property would outlive the test.
        server?.destroy()
        System.clearProperty("sustream.models.url")
    }

    @Test
    fun theDocumentModelDownloadsBothFilesIntoFilesDirModels() = runBlocking {
        val models = makeModelZips()
        server = ProcessBuilder("/usr/bin/python3", "stubs/model_server.py", "--dir", models.path).start()
        val log = server!!.inputStream.bufferedReader()
        System.setProperty("sustream.models.url", log.readLine())
        val manager = ModelDownloadManager(context as SuStreamApplication)
        // No model files exist before the worker runs.
        assertFalse(manager.hasModelFiles())

        assertTrue(TestListenableWorkerBuilder<DocModelDownloadWorker>(context).build().doWork() is ListenableWorker.Result.Success)

        val dir = "/onnx-community/bge-small-zh-v1.5-ONNX/resolve/main/onnx/"
        // Both files are fetched in this order from the same folder path.
        assertEquals(listOf("GET ${dir}model.onnx -", "GET ${dir}model.onnx_data -"), listOf(log.readLine(), log.readLine()))
        for (name in listOf("model.onnx", "model.onnx_data")) {
            // The downloaded bytes must equal the served files exactly.
            assertTrue(File(context.filesDir, "models/$name").readBytes().contentEquals(File(models, name).readBytes()))
        }
        assertTrue(manager.hasModelFiles())
    }
}
