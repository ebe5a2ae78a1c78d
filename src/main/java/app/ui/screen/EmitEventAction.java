/*
 * Zero-argument action that turns a similarity group into a view-model action. On each call it
 * reads the group's key and sends one event carrying it: kind 0 a ToggleGroupExpand, kind 1 a
 * SelectGroupNonRetained, any other kind a DeselectGroup.
 */
package app.ui.screen;

import app.ui.DeselectGroup;
import app.ui.SelectGroupNonRetained;
import app.ui.SimilarImageViewModel;
import app.ui.ToggleGroupExpand;
import clustering.SimilarityGroupResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmitEventAction implements Function0 {
    public final SimilarImageViewModel channel;
    public final int kind;
    public final SimilarityGroupResult source;

    public EmitEventAction(SimilarImageViewModel channel, SimilarityGroupResult source, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        String key;
        // The key is fetched from source at call time rather than at construction, so every event
        // built by one instance carries whatever key() returns then.
        switch (kind) {
            case 0:
                key = source.key();
                ToggleGroupExpand toggleGroupExpand = new ToggleGroupExpand(key);
                channel.handleAction(toggleGroupExpand);
                return Unit.INSTANCE;
            case 1:
                key = source.key();
                SelectGroupNonRetained selectGroupNonRetained = new SelectGroupNonRetained(key);
                channel.handleAction(selectGroupNonRetained);
                return Unit.INSTANCE;
            default:
                key = source.key();
                DeselectGroup deselectGroup = new DeselectGroup(key);
                channel.handleAction(deselectGroup);
                return Unit.INSTANCE;
        }
    }
}
