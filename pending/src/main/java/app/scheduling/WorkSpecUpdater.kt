/*
 * Replaces a stored work spec with an updated definition while keeping its run-time progress from
 * the source spec. State, attempt count, last enqueue time, period count and schedule override are
 * copied over, and the generation goes up by one. The tags are then fully rewritten. When
 * markScheduled is false, the scheduled marker is reset and saved progress is dropped.
 */
package app.scheduling

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.wrapWorkSpecIfNeeded

class WorkSpecUpdater(
    private val database: WorkDatabase,
    private val sourceWorkSpec: WorkSpec,
    private val workSpec: WorkSpec,
    private val schedulers: List<Scheduler>,
    private val workSpecId: String,
    private val tags: Set<String>,
    private val markScheduled: Boolean
) : Runnable {
    override fun run() {
        val workSpecDao = database.workSpecDao()
        val workTagDao = database.workTagDao()
        // Generation is always source plus one, for example 3 becomes 4, so the stored row differs
        // from the source's generation.
        val newWorkSpec = workSpec.copy(
            state = sourceWorkSpec.state,
            runAttemptCount = sourceWorkSpec.runAttemptCount,
            lastEnqueueTime  = sourceWorkSpec.lastEnqueueTime,
            periodCount = sourceWorkSpec.periodCount,
            generation = sourceWorkSpec.generation + 1,
            nextScheduleTimeOverride = sourceWorkSpec.nextScheduleTimeOverride,
            nextScheduleTimeOverrideGeneration = sourceWorkSpec.nextScheduleTimeOverrideGeneration
        )
        // A schedule override set on the new spec replaces the old one and bumps its generation
        if (workSpec.nextScheduleTimeOverrideGeneration == 1) {
                newWorkSpec.nextScheduleTimeOverride = workSpec.nextScheduleTimeOverride
                // With a source override generation of 2, the new spec ends at 3.
                newWorkSpec.nextScheduleTimeOverrideGeneration++
            }
        workSpecDao.updateWorkSpec(wrapWorkSpecIfNeeded(schedulers, newWorkSpec))
        // Deleting before inserting makes the tag set an exact replacement, so tags absent from
        // the new set do not survive.
        workTagDao.deleteByWorkSpecId(workSpecId)
        workTagDao.insertTags(workSpecId, tags)
        if (!markScheduled) {
            // A value of -1 clears the schedule-requested time of this spec.
            workSpecDao.markWorkSpecScheduled(workSpecId, -1L)
            database.workProgressDao().delete(workSpecId)
        }

    }
}
