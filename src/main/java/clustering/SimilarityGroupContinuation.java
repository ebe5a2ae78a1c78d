/*
 * Keeps the state of SimilarityGroupManager.removeRedundantGroups between suspensions: a
 * SimilarityGroup, the two iterators $members and $groups, and an int. On resume it calls
 * removeRedundantGroups again with itself.
 */
package clustering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import cn.dalvator.sustream.data.ai.SimilarityGroup;

import java.util.Iterator;

public final class SimilarityGroupContinuation extends ContinuationImpl {
    public Iterator $members;
    public SimilarityGroup L$0;
    public Iterator $groups;
    public int I$0;
    public Object result;
    public int label;
    public final SimilarityGroupManager this$0;

    public SimilarityGroupContinuation(SimilarityGroupManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeRedundantGroups(this);
    }
}
