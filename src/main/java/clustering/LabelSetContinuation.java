/*
 * Keeps the state of MediaDuplicateFinder.findDuplicates between suspensions: the AssetRequest,
 * two lists, a collection, an iterator and two ints. On resume it re-enters findDuplicates with
 * itself.
 */
package clustering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class LabelSetContinuation extends ContinuationImpl {
    public AssetRequest L$0;
    public List L$1;
    public List L$2;
    public Collection L$3;
    public Iterator L$4;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final MediaDuplicateFinder this$0;

    public LabelSetContinuation(MediaDuplicateFinder owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Both ordinary arguments are null, and this frame is the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findDuplicates(null, null, this);
    }
}
