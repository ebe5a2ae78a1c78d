/*
 * Carries the suspended state of EntryBuilder.build, with a SafDocument slot next to result and
 * label; on resume it stores the value, sets label's sign bit and re-enters build with itself.
 */
package app.clean;

import app.documents.SafDocument;
import coroutines.ContinuationImpl;

public final class EntryBuildContinuation extends ContinuationImpl {
    public final EntryBuilder owner;
    public Object result;
    public SafDocument file;
    public int label;

    public EntryBuildContinuation(EntryBuilder entryBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = entryBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.build(null, this);
    }
}
