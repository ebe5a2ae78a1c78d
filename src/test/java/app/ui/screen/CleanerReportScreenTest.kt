/*
 * Checks the cleaner report and its schedule rules. The test seeds one history entry and two
 * storage snapshots, then starts the report through CleanerViewModel's IndexResult action. It
 * checks the category summary, the freed size and the change in used space. It then toggles the
 * "Cache" and "APK files" rules and reads the state of the "scheduled_clean" unique work after
 * each change. WorkManager is set up for tests first so that enqueued work can be queried
 * synchronously.
 */
package app.ui.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cleaner.CleanerHistoryRecorder
import app.ui.CleanerViewModel
import app.ui.IndexResult
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.AppState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1400dp")
class CleanerReportScreenTest {
    @get:Rule val compose = createComposeRule()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun reportShowsHistoryAndTrendAndTheRulesScheduleTheWeeklyClean() {
        val context: Application = ApplicationProvider.getApplicationContext()
        // WorkManager is set up before any code asks for its instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val db = SuStreamDatabase.getInstance(context)
        runBlocking {
            // 2048 freed bytes are shown as 2.05 kB, which uses 1000-byte units: 2048 / 1000
            // rounds to 2.05.
            db.cleanerHistoryDao().insert(CleanerHistoryEntry(source = "manual", freedSpace = 2048, successCount = 2, failedCount = 0, categorySummary = "APK,TEMP_FILE"))
            db.storageSnapshotDao().insert(StorageSnapshot(totalSpace = 10_000, usedSpace = 6_000, availableSpace = 4_000, timestamp = 1))
            // Used space goes from 6,000 to 5,000 across the two snapshots, which is the 1.00 kB
            // drop checked below.
            db.storageSnapshotDao().insert(StorageSnapshot(totalSpace = 10_000, usedSpace = 5_000, availableSpace = 5_000, timestamp = 2))
        }
        val vm = CleanerViewModel(CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao()), AppState(context))
        compose.setContent { screen(vm, onBack = {}) }
        // The report only loads after this action, so the wait below covers the database reads.
        vm.onAction(IndexResult)

        compose.waitUntil(10000) { compose.onAllNodesWithText("APK,TEMP_FILE").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("2.05 kB").assertExists()
        compose.onNodeWithText("Used space down 1.00 kB since the last snapshot").assertExists()

        // Reads the states of every work item under the unique name each time it is called.
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("scheduled_clean").get().map { it.state } }
        compose.onNodeWithText("Cache").performClick()
        compose.onNodeWithText("APK files").performClick()
        compose.waitForIdle()
        // With both rules ticked, the weekly clean is enqueued once.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work())
        compose.onNodeWithText("Cache").performClick()
        compose.waitForIdle()
        // With one rule still on, the work stays enqueued.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work())
        compose.onNodeWithText("APK files").performClick()
        compose.waitForIdle()
        // Unticking the last rule cancels the unique work.
        assertEquals(listOf(WorkInfo.State.CANCELLED), work())
    }
}
