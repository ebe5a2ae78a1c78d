/*
 * Runs the update check and APK download against a separate UpdateServer.java process serving a
 * known file, checking the version decision, the saved bytes and path, the progress sequence and
 * the failure state. Each test must call startStandIn first: it starts the process and publishes
 * the URL the process prints in the sustream.update.url system property, which stop clears again.
 */
package apk.download

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import update.UpdateService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloadTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A 200,000-byte repeating pattern, so any dropped or reordered byte fails the comparison.
     */
    private val apk = File.createTempFile("served", ".apk").apply { writeBytes(ByteArray(200_000) { (it % 251).toByte() }) }
    private var server: Process? = null

    private fun startStandIn(versionCode: Int, versionName: String) {
        // Uses the running JVM's own java binary, which can run a single .java source file
        // directly.
        val java = File(System.getProperty("java.home"), "bin/java").path
        server = ProcessBuilder(java, "stubs/UpdateServer.java", "--apk", apk.path,
            "--version-code", "$versionCode", "--version-name", versionName).start()
        // readLine blocks until the process prints its first line, the URL, so the test waits for
        // it.
        System.setProperty("sustream.update.url", server!!.inputStream.bufferedReader().readLine())
    }

    @After
    fun stop() {
        server?.destroy()
        System.clearProperty("sustream.update.url")
    }

    @Test
    fun newerVersionIsFoundAndTheApkDownloadedWithProgress() = runBlocking {
        // 113 counts as newer and the second test's 112 does not, so both tests pass only when the
        // build's version code is 112.
        startStandIn(113, "1.1.3")
        val network = AppNetwork(app)
        assertEquals("1.1.3", UpdateService(UpdateChecker(network)).availableUpdate())

        // download emits its states into the flow's collector, and toList gathers them all once
        // download returns.
        val states = flow { download(this, network) }.toList()
        val done = states.last() as DownloadState.Completed
        assertArrayEquals(apk.readBytes(), done.apkFile.readBytes())
        assertEquals(File(app.cacheDir, "apk/SuStream-update.apk"), done.apkFile)
        val percents = states.filterIsInstance<DownloadState.Progress>().map { it.progress }
        assertEquals(100, percents.last())
        // Each percentage must be strictly above the one before, so a repeated value fails as well
        // as a drop.
        assertTrue(percents.zipWithNext().all { (a, b) -> b > a })
    }

    @Test
    fun sameVersionIsNoUpdateAndAMissingApkFailsTheDownload() = runBlocking {
        // With the file deleted before the server starts, the download gets a 404 and the failure
        // carrying that status is the only state, with no progress before it.
        apk.delete()
        startStandIn(112, "1.1.2")
        val network = AppNetwork(app)
        assertEquals(null, UpdateService(UpdateChecker(network)).availableUpdate())
        val states = flow { download(this, network) }.toList()
        assertEquals(listOf(DownloadState.Failed("下载失败 (404)")), states)
    }
}
