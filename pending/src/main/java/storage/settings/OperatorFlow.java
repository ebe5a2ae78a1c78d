/*
 * Wraps a source flow and, when collected, routes the source's values through an intermediate
 * collector chosen by operator. That collector receives the downstream collector and the shared
 * FileBrowserPreferences. Collecting this flow collects the source once through that wrapper and
 * finishes when the source finishes.
 */
package storage.settings;

import app.coroutine.CoroutineSingletons;
import app.flow.Flow;
import app.flow.FlowCollector;
import app.flow.FlowEmitter;
import app.flow.FlowWrapper;

import kotlin.coroutines.Continuation;

import core.Unit;

public final class OperatorFlow implements Flow {
    public final int operator;
    public final Flow source;
    public final FileBrowserPreferences transform;

    public OperatorFlow(Flow source, FileBrowserPreferences transform, int operator) {
        this.operator = operator;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Operators 0 to 3 select FlowEmitter modes 3 to 6, so the mode is always operator + 3;
        // any other operator value uses a FlowWrapper with mode 8.
        switch (this.operator) {
            case 0:
                Object collect = this.source.collect(new FlowEmitter(collector, this.transform, 3), continuation);
                // A suspended collect passes the suspension marker up so that the caller suspends
                // too; a completed collect reports Unit.
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            case 1:
                Object collect2 = this.source.collect(new FlowEmitter(collector, this.transform, 4), continuation);
                return collect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect2;
            case 2:
                Object collect3 = this.source.collect(new FlowEmitter(collector, this.transform, 5), continuation);
                return collect3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect3;
            case 3:
                Object collect4 = this.source.collect(new FlowEmitter(collector, this.transform, 6), continuation);
                return collect4 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect4;

            // Negative values or values above 3 also reach this branch.
            default:
                Object collect5 = this.source.collect(new FlowWrapper(8, collector, this.transform), continuation);
                return collect5 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect5;
        }
    }
}
