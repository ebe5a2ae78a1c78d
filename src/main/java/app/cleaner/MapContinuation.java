/*
 * Frame for CategoryScanner.groupByKey: the Function2, the iterator, the map being built and the
 * current key are saved here, so resuming continues with the same key and map.
 */
package app.cleaner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.Map;

public final class MapContinuation extends ContinuationImpl {
    public final CategoryScanner outer;
    public Object result;
    public int label;
    public Function2 collector;
    public Iterator iterator;
    public Map map;
    public Object key;

    public MapContinuation(CategoryScanner categoryScanner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = categoryScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.groupByKey(null, null, this);
    }
}
