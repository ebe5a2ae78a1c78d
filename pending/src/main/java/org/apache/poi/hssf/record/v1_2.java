/*
 * Defers reading one of three values of a PageBreakRecord.Break until get is called, choosing the
 * static helper by a selector fixed at construction.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class v1_2 implements Supplier {

    public v1_2(final PageBreakRecord.Break pageBreak, final int selector) {
        this.a = selector;
        this.b = pageBreak;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return PageBreakRecord.Break.c(b);
            case 1: return PageBreakRecord.Break.a(b);
            default: return PageBreakRecord.Break.b(b);
        }
    }

    // index of the value to supply
    public final int a;
    /**
     * Held by reference, so get reads the break's state at call time.
     */
    public final PageBreakRecord.Break b;
}
