/*
 * Builds the WorkManager scheduler list as a reusable function object: a SystemJobScheduler backed
 * by the platform job service, followed by a GreedyScheduler that starts work in-process through a
 * WorkLauncherImpl. The inputs come in as six positional parameters, and one shared instance is
 * held in the companion.
 */
package app.scheduling

import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.PackageManagerHelper
import androidx.work.impl.utils.taskexecutor.TaskExecutor

class CreateSchedulersFunction : (
    Context,
    Configuration,
    TaskExecutor,
    WorkDatabase,
    Trackers,
    Processor
) -> List<Scheduler> {
    override fun invoke(
        p1: Context,
        p2: Configuration,
        p3: TaskExecutor,
        p4: WorkDatabase,
        p5: Trackers,
        p6: Processor,
    ): List<Scheduler> {
        val systemJobScheduler = SystemJobScheduler(p1, p4, p2)
        // Turns on the SystemJobService component so the job scheduler created above has a service
        // to dispatch to.
        PackageManagerHelper.setComponentEnabled(p1, SystemJobService::class.java, true)
        Logger.get()
        // The list order puts the system job scheduler first and the greedy scheduler second.
        return listOf(
            systemJobScheduler,
            GreedyScheduler(p1, p2, p5, p6, WorkLauncherImpl(p6, p3), p3),
        )
    }

    companion object {
        val CREATE_SCHEDULERS = CreateSchedulersFunction()
    }
}
