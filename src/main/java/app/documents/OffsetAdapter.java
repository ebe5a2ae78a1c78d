/*
 * Turns progress counted within one segment into an absolute position: invoke adds offset to the
 * first argument, ignores the second, and reports size as the total.
 */
package app.documents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shifts reported progress by the offset and reports it against the total size
public final class OffsetAdapter implements Function2<Long, Long, Unit> {
    public final Function2<? super Long, ? super Long, Unit> delegate;
    public final long offset;
    public final long size;

    public OffsetAdapter(Function2<? super Long, ? super Long, Unit> function2, long j, long j8) {
        this.delegate = function2;
        this.offset = j;
        this.size = j8;
    }

    @Override
    public final Unit invoke(Long obj, Long obj2) {
        long j = obj;
        // With offset 1000 and size 5000, invoke(200, 4000) reports (1200, 5000).
        this.delegate.invoke(Long.valueOf(this.offset + j), Long.valueOf(this.size));
        return Unit.INSTANCE;
    }
}
