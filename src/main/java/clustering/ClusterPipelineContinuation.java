/*
 * Keeps the state of ClusterRepository.clusterAll between suspensions: the ClusteringConfig, a
 * one-argument function, a LinkedHashMap, an ArrayList, a long and four ints. On resume it
 * re-enters clusterAll with itself.
 */
package clustering;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ClusterPipelineContinuation extends ContinuationImpl {
    public ClusteringConfig L$0;
    public Function1 L$1;
    public LinkedHashMap L$2;
    public ArrayList L$3;
    public long J$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final ClusterRepository this$0;

    public ClusterPipelineContinuation(ClusterRepository owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clusterAll(null, null, this);
    }
}
