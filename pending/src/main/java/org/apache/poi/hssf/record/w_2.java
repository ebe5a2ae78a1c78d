/*
 * Reads lazily from a DefaultRowHeightRecord: selector 0 returns its option flags and any other
 * selector its row height, with a primitive result boxed by get.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class w_2 implements Supplier {

    public w_2(final DefaultRowHeightRecord record, final int selector) {
        this.a = selector;
        this.b = record;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getOptionFlags();
            default: return b.getRowHeight();
        }
    }

    // index of the value to supply
    public final int a;
    public final DefaultRowHeightRecord b;
}
