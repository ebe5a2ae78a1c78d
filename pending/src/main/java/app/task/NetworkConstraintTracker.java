/*
 * Decides whether a work spec depends on the network, and supplies a flow of constraint updates
 * built from TaskSuspendLambda variant 0 with the given constraints.
 */
package app.task;

import android.net.ConnectivityManager;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

import app.agent.ConstraintMatcher;
import app.flow.CallbackFlow;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class NetworkConstraintTracker implements ConstraintMatcher {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintTracker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override // app.agent.ConstraintMatcher
    public final CallbackFlow trackFlow(Constraints constraints) {
        // Passes BufferOverflow.SUSPEND, so a full buffer makes senders wait instead of dropping
        // values.
        return new CallbackFlow(new TaskSuspendLambda(constraints, this, null, 0), EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    @Override // app.agent.ConstraintMatcher
    public final boolean isConstrained(WorkSpec workSpec) {
        // Either condition is enough: CONNECTED with no request gives true, while NOT_REQUIRED
        // with a null request gives false.
        return workSpec.constraints.getRequiredNetworkRequest() != null || workSpec.constraints.getRequiredNetworkType() != NetworkType.NOT_REQUIRED;
    }
}
