/*
 * Ties a job to a lifecycle q: start hands this observer to the lifecycle's a and b hands it to
 * its b. When the lifecycle delivers onDestroy, the job is cancelled.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.q;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import xb.c1_2;

public final class k_2 implements o, DefaultLifecycleObserver {
    public final c1_2 b;
    public final q a;

    public k_2(q lifecycle, c1_2 job) {
        this.a = lifecycle;
        this.b = job;
    }

    @Override // s6.o
    public final Object a(i6.q continuation) {
        // n1.g_2.d runs with the lifecycle and the continuation; on suspension the marker is
        // passed back so the caller suspends, otherwise the result becomes Unit.
        Object obj = n1.g_2.d(this.a, continuation);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }

    @Override // s6.o
    public final void b() {
        this.a.b(this);
    }

    @Override // s6.o
    public final void start() {
        this.a.a(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        this.b.cancel(null);
    }
}
