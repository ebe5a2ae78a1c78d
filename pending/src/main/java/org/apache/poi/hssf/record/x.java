/*
 * Defers reading a DimensionsRecord's bounds. Selectors 0 to 3 give first row, last row, first
 * column and last column, and any other value goes to the static helper DimensionsRecord.a.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class x implements Supplier {

    public x(final DimensionsRecord record, final int selector) {
        this.a = selector;
        this.b = record;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getFirstRow();
            case 1: return b.getLastRow();
            case 2: return b.getFirstCol();
            case 3: return b.getLastCol();
            default: return DimensionsRecord.a(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final DimensionsRecord b;
}
