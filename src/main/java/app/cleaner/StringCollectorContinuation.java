package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/**
 * Frame for the static ThumbnailSource.resolvePath; resuming re-enters it with this frame,
 * which holds the iterator and the current path.
 */
public final class StringCollectorContinuation extends ContinuationImpl {
    public Object result;
    public final ThumbnailSource outer;
    public int label;
    public Iterator iterator;
    public String path;

    public StringCollectorContinuation(ThumbnailSource thumbnailSource, ContinuationImpl continuation) {
        super(continuation);
        this.outer = thumbnailSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return ThumbnailSource.resolvePath(this.outer, null, null, this);
    }
}
