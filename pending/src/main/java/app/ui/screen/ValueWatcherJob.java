/*
 * A coroutine body that runs once and sets flag to true when the source's current UI state has a
 * non-null fileDetail. Index 0 reads the state as CategoryUiState, and any other index reads it as
 * FileBrowserUiState. create copies the source, flag and index into a new instance with the given
 * completion. invoke builds that instance and calls invokeSuspend on it directly. The body never
 * suspends, so invoke always returns Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.CategoryUiState;
import app.ui.FileBrowserUiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ValueWatcherJob extends SuspendLambda implements Function2 {
    public final int index;
    public final State source;
    public final MutableState flag;

    public ValueWatcherJob(State source, MutableState flag, Continuation completion, int index) {
        // The arity 2 matches the two invoke arguments: the scope and the continuation.
        super(2, completion);
        this.index = index;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (index) {
            case 0: {
                MutableState flag = this.flag;
                return new ValueWatcherJob(source, flag, completion, 0);
            }
            default: {
                MutableState flag = this.flag;
                return new ValueWatcherJob(source, flag, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        switch (index) {
            case 0: {
                // Because invokeSuspend finishes without suspending, invoke returns Unit itself
                // instead of a suspension marker.
                ValueWatcherJob job = (ValueWatcherJob) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            default: {
                ValueWatcherJob job = (ValueWatcherJob) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (index) {
            case 0:
                // throwOnFailure rethrows if the resume value is a failed result.
                ResultKt.throwOnFailure(o);
                // source must hold a CategoryUiState, or the cast throws. A null fileDetail leaves
                // flag as it was, and nothing here ever sets it back to false.
                if (((CategoryUiState) source.getValue()).fileDetail != null) {
                    flag.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(o);
                if (((FileBrowserUiState) source.getValue()).fileDetail != null) {
                    flag.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
