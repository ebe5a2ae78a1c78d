/*
 * Wraps a Transition and a kind as a one-argument function that takes a DisposableEffectScope and
 * forwards it with the Transition to TransitionKt.e for kind 0, or to TransitionKt.g for any other
 * kind.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

/**
 * DisposableEffect 回调 lambda，按 kind 分派到 TransitionKt
 */
public final class TransitionDisposableEffect implements mb.c_2 {
    public final int kind;
    public final Transition transition;

    public TransitionDisposableEffect(Transition transition, int kind) {
        this.kind = kind;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0: return TransitionKt.e(this.transition,
                    (DisposableEffectScope) scope);
            default: return TransitionKt.g(this.transition,
                    (DisposableEffectScope) scope);
        }
    }
}
