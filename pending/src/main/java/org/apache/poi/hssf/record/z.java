/*
 * Supplies one of five values of a DrawingSelectionRecord, each through a static helper on that
 * class. The selector maps 0, 1, 2 and 3 to helpers a, b, e and d, and all remaining values to c.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class z implements Supplier {

    public z(final DrawingSelectionRecord dsr, final int selector) {
        this.a = selector;
        this.b = dsr;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return DrawingSelectionRecord.a(b);
            case 1: return DrawingSelectionRecord.b(b);
            case 2: return DrawingSelectionRecord.e(b);
            case 3: return DrawingSelectionRecord.d(b);
            default: return DrawingSelectionRecord.c(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final DrawingSelectionRecord b;
}
