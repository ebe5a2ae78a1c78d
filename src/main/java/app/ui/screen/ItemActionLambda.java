/*
 * Runs one of two deferred actions, chosen by kind, from untyped fields that are cast at call
 * time. Kind 0 sends a SetRetainedAction built from two strings to a CleanupViewModel. Any other
 * kind launches a coroutine in the captured scope that runs an AgentToolContinuation with the
 * stored preferences and cluster action.
 */
package app.ui.screen;

import app.agent.AgentToolContinuation;
import storage.settings.ClusterAction;
import storage.settings.FileBrowserPreferences;
import app.ui.CleanupViewModel;
import app.ui.SetRetainedAction;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ItemActionLambda implements Function0<Unit> {
    /**
     * Holds a String for kind 0 and a FileBrowserPreferences otherwise; second is likewise a
     * String or a ClusterAction, and a mismatch throws ClassCastException in invoke.
     */
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object receiver;

    public ItemActionLambda(Object receiver, Object first, Object second, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                CleanupViewModel cleanupViewModel = (CleanupViewModel) this.receiver;
                String groupId = (String) this.first;
                SetRetainedAction action = new SetRetainedAction(groupId, (String) this.second);
                cleanupViewModel.handleAction(action);
                return Unit.INSTANCE;
            default:
                // launch returns immediately, so invoke does not wait for the coroutine; the
                // coroutine runs in the captured scope and ends if that scope is cancelled.
                BuildersKt.launch((CoroutineScope) this.receiver, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new AgentToolContinuation((FileBrowserPreferences) this.first, (ClusterAction) this.second, 2));
                return Unit.INSTANCE;
        }
    }
}
