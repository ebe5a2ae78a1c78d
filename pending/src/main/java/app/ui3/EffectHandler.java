/*
 * Lambda with two behaviors chosen by kind. Kind 0 is an effect body: when the lifecycle owner has
 * changed, it passes the host's shared observer to the old and new lifecycles, records the new
 * owner in the host state, and returns a NoopDisposable. Any other kind removes a CallbackTask
 * from a view holder's view and returns Unit.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.base.Unit;
import app.dispatch.ViewHolderTask;
import app.function.Function1;
import app.observer.LifecycleObserver;
import app.state.HostState;
import app.task.CallbackTask;
import app.view.layout.ContextHost;

public final class EffectHandler implements Function1 {
    public final int kind;
    public final Object host;
    public final Object lifecycleOwner;

    public EffectHandler(int kind, Object host, Object lifecycleOwner) {
        this.kind = kind;
        this.host = host;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ContextHost $this_ObserveLifecycle = (ContextHost) this.host;
                LifecycleOwner $lifecycleOwner = (LifecycleOwner) this.lifecycleOwner;
                HostState hostState = $this_ObserveLifecycle.navigator;
                LifecycleObserver $observer = hostState.observer;
                // Only a changed owner triggers work; invoking again with an equal owner leaves
                // the lifecycles and the stored owner alone.
                if (!$lifecycleOwner.equals(hostState.lifecycleOwner)) {
                    LifecycleOwner lifecycleOwner = hostState.lifecycleOwner;
                    Lifecycle lifecycle;
                    // A null previous owner, or one whose getLifecycle returns null, skips the
                    // call on the old lifecycle.
                    if (lifecycleOwner != null && (lifecycle = lifecycleOwner.getLifecycle()) != null) {
                        lifecycle.b($observer);
                    }
                    // The owner is recorded before the new lifecycle's call, so the next
                    // comparison sees this owner.
                    hostState.lifecycleOwner = $lifecycleOwner;
                    $lifecycleOwner.getLifecycle().a($observer);
                }
                // The returned result does no work when the effect is disposed.
                return new NoopDisposable();
            default:
                ViewHolderTask holder = (ViewHolderTask) this.host;
                CallbackTask $runnable = (CallbackTask) this.lifecycleOwner;
                // View.removeCallbacks drops the runnable if it is still queued; if it is not
                // queued, nothing happens.
                holder.view.removeCallbacks($runnable);
                return Unit.INSTANCE;
        }
    }
}
