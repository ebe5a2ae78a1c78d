/*
 * Frame for CleanerHistoryRecorder.recordCleanup; it saves only the delivered result and label, so
 * on resumption recordCleanup continues at the saved point with no other locals.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final CleanerHistoryRecorder outer;

    public ResultContinuation(CleanerHistoryRecorder handler, ContinuationImpl next) {
        super(next);
        this.outer = handler;
    }

    @Override
    public final Object invokeSuspend(Object receiver) {
        result = receiver;
        // the high bit marks the call as a resumption
        label = label | Integer.MIN_VALUE;
        return outer.recordCleanup(null, null, this);
    }
}
