/*
 * Stores up to five objects, an integer and a kind, and on invoke passes them with the composer
 * and changed flags to one of four composables chosen by kind. Kinds 0 to 2 go to library helpers
 * and return their result. Any other kind calls DeepCategoryCard with flags rebuilt from intArg
 * with bit 0 set and returns y.a. The second constructor fixes kind 2.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.ui.CleanupViewModel;

import app.ui.screen.DeepCategoryCardKt;

import xa.y;

/**
 * 多参 Composable lambda，按 kind 分派
 */
public final class MultiArgComposableLambda implements mb.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * For kinds 0 to 2 it is passed through unchanged; in the default branch it is treated as
     * saved changed flags.
     */
    public final int intArg;

    public MultiArgComposableLambda(Object first, Object second, Object third, Object fourth, Object fifth, int intArg, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.intArg = intArg;
    }

    /**
     * The parameters come in the same order that case 2 passes them, with third and fourth before
     * second, so each stored slot lines up with that call.
     */
    public MultiArgComposableLambda(ComposableLambdaImpl first, Object third, Object fourth, Object second, Object fifth, int intArg) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
        this.intArg = intArg;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                return TransitionKt.a((Transition) this.first,
                        (Transition.TransitionAnimationState) this.second,
                        this.third,
                        this.fourth,
                        (FiniteAnimationSpec) this.fifth,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 1:
                // All five stored objects must be composable lambdas here; any other type fails
                // its cast when this kind runs.
                return ListItemKt.b((mb.e_2) this.first,
                        (mb.e_2) this.second,
                        (mb.e_2) this.third,
                        (mb.e_2) this.fourth,
                        (mb.e_2) this.fifth,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 2:
                return ComposableLambdaImpl.n((ComposableLambdaImpl) this.first,
                        this.third,
                        this.fourth,
                        this.second,
                        this.fifth,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            default:
                // Any kind above 2 or below 0 ends here, and intArg | 1 forces the card to run
                // again instead of reusing its previous output.
                DeepCategoryCardKt.DeepCategoryCard((CleanupViewModel) this.first,
                        (mb.a_2) this.second,
                        (mb.a_2) this.third,
                        (mb.a_2) this.fourth,
                        (mb.a_2) this.fifth,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
        }
    }
}
