/*
 * Captures every argument of a ComposeContent.render call so Compose can run it again when its
 * recompose scope is invalidated. The instance is a Function2 that takes a Composer and an unread
 * changed-flags argument. invoke replays render with the stored owner, state, modifier and
 * alignment and the header, footer, actions and content slots. Each kind branch makes the
 * identical call, so the choice of kind does not change behavior.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.base.Unit;
import app.function.Function1;
import app.function.Function2;
import app.view.layout.ContentState;
import app.view.layout.ContextHost;

public final class ComposeBlock implements Function2 {
    public final int kind;
    public final ContextHost owner;
    public final ContentState state;
    public final Modifier modifier;
    public final Alignment alignment;
    /**
     * The four slot lambdas are forwarded untouched, in the order header, footer, actions,
     * content.
     */
    public final Function1 header;
    public final Function1 footer;
    public final Function1 actions;
    public final Function1 content;
    /**
     * Changed bitmask from the call being captured, kept so the replay can pass it back to render.
     */
    public final int changedFlags;

    /**
     * kind is the last parameter but the first field set. Every argument is stored as given,
     * without checks.
     */
    public ComposeBlock(ContextHost owner, ContentState state, Modifier modifier, Alignment alignment, Function1 header, Function1 footer, Function1 actions, Function1 content, int changedFlags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.modifier = modifier;
        this.alignment = alignment;
        this.header = header;
        this.footer = footer;
        this.actions = actions;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second invoke argument is never read; the replay builds its own flags from
                // the stored bitmask.
                Composer composer = (Composer) obj;
                ContextHost $owner = this.owner;
                ContentState $state = this.state;
                Modifier $screenModifier = this.modifier;
                Alignment $contentAlignment = this.alignment;
                Function1 $header = this.header;
                Function1 $footer = this.footer;
                Function1 $actions = this.actions;
                Function1 $content = this.content;
                // updateChangedFlags(changedFlags | 1) sets bit 0, the force bit, so the replayed
                // render recomposes instead of skipping. It also lets the runtime adjust the
                // remaining bits, which describe parameter stability, for the rerun.
                ComposeContent.render(
                    $owner,
                    $state,
                    $screenModifier,
                    $contentAlignment,
                    $header,
                    $footer,
                    $actions,
                    $content,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                );
                // Returns Unit because Function2 requires an object, even though the lambda's
                // result is unused.
                return Unit.INSTANCE;
            // Same replay as kind 0 with renamed locals. A change to one branch must be copied to
            // the other two to keep them in step.
            case 1:
                Composer composer2 = (Composer) obj;
                ContextHost $owner2 = this.owner;
                ContentState $state2 = this.state;
                Modifier $screenModifier2 = this.modifier;
                Alignment $contentAlignment2 = this.alignment;
                Function1 $header2 = this.header;
                Function1 $footer2 = this.footer;
                Function1 $actions2 = this.actions;
                Function1 $content2 = this.content;
                ComposeContent.render(
                    $owner2,
                    $state2,
                    $screenModifier2,
                    $contentAlignment2,
                    $header2,
                    $footer2,
                    $actions2,
                    $content2,
                    composer2,
                    RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                );
                return Unit.INSTANCE;
            // The default covers kind 2 and any other value, again with the same render call.
            default:
                Composer composer3 = (Composer) obj;
                ContextHost $owner3 = this.owner;
                ContentState $state3 = this.state;
                Modifier $screenModifier3 = this.modifier;
                Alignment $contentAlignment3 = this.alignment;
                Function1 $header3 = this.header;
                Function1 $footer3 = this.footer;
                Function1 $actions3 = this.actions;
                Function1 $content3 = this.content;
                ComposeContent.render(
                    $owner3,
                    $state3,
                    $screenModifier3,
                    $contentAlignment3,
                    $header3,
                    $footer3,
                    $actions3,
                    $content3,
                    composer3,
                    RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                );
                return Unit.INSTANCE;
        }
    }
}
