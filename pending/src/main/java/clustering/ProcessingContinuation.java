/*
 * Keeps the state of SemanticSearchService.semanticSearch between suspensions: a float array, two
 * maps, a collection, an iterator, four ints and a float. When resumed, it calls semanticSearch
 * again with itself.
 */
package clustering;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ProcessingContinuation extends db.c_2 {
    public String L$0;
    public xa.k_2 L$1;
    public float[] L$2;
    public Map L$3;
    public Map L$4;
    public Collection L$5;
    public Iterator L$6;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public float F$0;
    public Object result;
    public int label;
    public final SemanticSearchService this$0;

    public ProcessingContinuation(SemanticSearchService owner, db.c_2 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The ordinary arguments go in as null, 0 and 0.0f, and this frame goes in as the
        // continuation.
        return this.this$0.semanticSearch(null, null, 0, 0.0f, this);
    }
}
