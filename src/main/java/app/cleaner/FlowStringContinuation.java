/*
 * Frame for the static CacheSource.resolvePath, which is why outer goes in as its first argument
 * on resumption; the iterator and the current path string are kept here across suspension.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class FlowStringContinuation extends ContinuationImpl {
    public Object result;
    public final CacheSource outer;
    public int label;
    public Iterator iterator;
    public String path;

    public FlowStringContinuation(CacheSource cacheSource, ContinuationImpl continuation) {
        super(continuation);
        this.outer = cacheSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return CacheSource.resolvePath(this.outer, null, null, this);
    }
}
