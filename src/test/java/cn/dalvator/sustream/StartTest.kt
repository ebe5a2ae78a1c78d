/*
 * Launches the application under test and checks its startup. The unique work media_index_worker
 * must be enqueued exactly once, a lazy in the app container must hand back one instance on
 * repeated reads, and the container's database must be the SuStreamDatabase singleton. The After
 * hook closes and clears that singleton between tests.
 */
package cn.dalvator.sustream

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun startBuildsTheContainerAndSchedulesTheDailyIndex() {
        val app = ApplicationProvider.getApplicationContext<SuStreamApplication>()
        // get() blocks until the WorkManager future completes.
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("media_index_worker").get()
        assertEquals(1, infos.size)
        assertEquals(WorkInfo.State.ENQUEUED, infos[0].state)
        val container = app.appContainer
        // One instance per lazy: the tool registry and the duplicate finder it holds are shared.
        assertSame(container.metricsSink.value, container.metricsSink.value)
        assertSame(container.getDatabase(), SuStreamDatabase.getInstance(app))
    }
}
