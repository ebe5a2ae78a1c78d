/*
 * Tests the model download screen on top of WorkManager's test setup. A synchronous executor runs
 * the work on the calling thread, and the test driver marks the work's constraints as met. The
 * first test starts a local Python server on a folder of model archives and points
 * sustream.models.url at the address it prints. The second test points the property at an address
 * it expects to fail. showScreen composes the screen, startDownload clicks Download and releases
 * the unique "model_download" work, and waitFor polls until the feature callback fires or Retry
 * shows.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.index.ModelDownloadManager2
import app.index.makeModelZips
import androidx.compose.animation.core.b_2
import androidx.compose.runtime.rememberCoroutineScope
import android.os.Looper
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDownloadScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Null in tests that start no server, so stop skips destroy there.
     */
    private var server: Process? = null

    @Before
    fun initWorkManager() {
        // Runs before each test, so work enqueued during the test goes through the test
        // WorkManager and its synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() {
        server?.destroy()
        System.clearProperty("sustream.models.url")
    }

    /**
     * Returns the manager so tests can read its work and its result; onFeature is what the screen
     * calls when it moves on.
     */
    private fun showScreen(onFeature: () -> Unit): ModelDownloadManager2 {
        val manager = ModelDownloadManager2(context)
        // The download starts as the paywall route starts it: b_2 kind 9 launches it in the screen's scope.
        compose.setContent {
            val scope = rememberCoroutineScope()
            ModelDownloadScreen.showModelDownloadScreen(manager, {}, onFeature, { b_2(9, scope, manager)() }, currentComposer, 0)
        }
        return manager
    }

    /** The work's state reaches the manager through LiveData on the main looper, which the wait runs. */
    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 60 seconds, which covers the whole download.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(100)
        }
        // Checked once more, so a timeout fails the test here.
        assertTrue(condition())
    }

    /** Clicks Download and lets the test driver meet the enqueued work's network constraint. */
    private fun startDownload(manager: ModelDownloadManager2) {
        compose.onNodeWithText("Download").performClick()
        compose.waitForIdle()
        // single fails if the unique name holds no work item or more than one.
        val work = manager.workManager.getWorkInfosForUniqueWork("model_download").get().single()
        // Without this the work waits on its network constraint and never runs.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
    }

    @Test
    fun theDownloadRunsAgainstTheStandInThenGoesOnToTheFeature() {
        server = ProcessBuilder("/usr/bin/python3", "stubs/model_server.py", "--dir", makeModelZips().path).start()
        // The first line the server prints becomes the base URL.
        System.setProperty("sustream.models.url", server!!.inputStream.bufferedReader().readLine())
        var opened = false
        val manager = showScreen { opened = true }
        startDownload(manager)
        waitFor { opened }
        assertTrue(manager.isModelDownloaded())
        // A non-empty model file shows the download was written to disk, not only marked done.
        assertTrue(File(context.filesDir, "models/marian_decoder_int8.onnx").length() > 0)
    }

    @Test
    fun aFailedDownloadShowsRetry() {
        // An address where the download is expected to fail.
        System.setProperty("sustream.models.url", "http://127.0.0.1:9")
        var opened = false
        startDownload(showScreen { opened = true })
        waitFor { compose.onAllNodesWithText("Retry").fetchSemanticsNodes().isNotEmpty() }
        // The feature is never opened when the download fails.
        assertTrue(!opened)
    }
}
