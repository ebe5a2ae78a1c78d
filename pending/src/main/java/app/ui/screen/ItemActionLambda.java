package app.ui.screen;

import app.agent.AgentToolContinuation;
import storage.settings.ClusterAction;
import storage.settings.FileBrowserPreferences;
import app.ui.CleanupViewModel;
import app.ui.SetRetainedAction;

/**
 * Click action. receiver, first and second are cast according to the kind, so they must match the
 * types the chosen branch expects.
 */
public final class ItemActionLambda implements mb.a_2 {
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
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CleanupViewModel cleanupViewModel = (CleanupViewModel) this.receiver;
                String groupId = (String) this.first;
                // first becomes the group id and second the other argument of SetRetainedAction.
                SetRetainedAction action = new SetRetainedAction(groupId, (String) this.second);
                cleanupViewModel.handleAction(action);
                return xa.y.a;
            default:
                // Both captured values go into an AgentToolContinuation, which is passed together
                // with the receiver.
                xb.z.x((xb.x) this.receiver, null, null, new AgentToolContinuation((FileBrowserPreferences) this.first, (ClusterAction) this.second, null, 2), 3);
                return xa.y.a;
        }
    }
}
