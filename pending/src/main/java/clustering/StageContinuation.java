/*
 * Keeps one int for MediaScanner.countPendingAndStale across a suspension. On resume it stores the
 * result, sets the sign bit of label and calls countPendingAndStale again.
 */
package clustering;

public final class StageContinuation extends db.c_2 {
    public int I$0;
    public Object result;
    public int label;
    public final MediaScanner this$0;

    public StageContinuation(MediaScanner owner, db.c_2 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.countPendingAndStale(this);
    }
}
