/*
 * Starts constraint tracking for one work spec as a coroutine in a scope created from the given
 * context. The coroutine runs TaskSuspendLambda variant 1 with the tracker, spec and listener, and
 * the returned Job lets the caller cancel it.
 */
package app.task;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import app.coroutines.ContextKeyed;
import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.Job;

public abstract class WorkConstraintsTracking {
    public static final int DEFAULT_INDEX = 0;

    static {
        Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    public static final Job launchConstraintTracking(b2.d_2 tracker, WorkSpec workSpec, ContextKeyed contextKeyed, ConstraintListener constraintListener) {
        return CoroutineLauncher.launch(CoroutineLauncher.createScope(contextKeyed), null, null, new TaskSuspendLambda(tracker, workSpec, constraintListener, null, 1), 3);
    }
}
