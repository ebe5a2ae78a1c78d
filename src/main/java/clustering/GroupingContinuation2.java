/*
 * Keeps the state of SimilarityGroupManager.saveGroups between suspensions: a list, an iterator,
 * one SimilarityGroupResult and a long. On resume it calls saveGroups again with itself.
 */
package clustering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class GroupingContinuation2 extends ContinuationImpl {
    public List L$0;
    public Iterator L$1;
    public SimilarityGroupResult L$2;
    public long J$0;
    public Object result;
    public int label;
    public final SimilarityGroupManager this$0;

    public GroupingContinuation2(SimilarityGroupManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The group list is passed as null; this frame carries the resumed state.
        return this.this$0.saveGroups(null, this);
    }
}
