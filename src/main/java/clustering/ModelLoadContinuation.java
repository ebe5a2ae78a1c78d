/*
 * Keeps the TimeRange for MediaDuplicateFinder.queryAssets across a suspension. On resume it
 * stores the result, sets the sign bit of label and calls queryAssets again with itself.
 */
package clustering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelLoadContinuation extends ContinuationImpl {
    public TimeRange L$0;
    public Object result;
    public int label;
    public final MediaDuplicateFinder this$0;

    public ModelLoadContinuation(MediaDuplicateFinder owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.queryAssets(null, this);
    }
}
