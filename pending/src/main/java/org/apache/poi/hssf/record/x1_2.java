/*
 * Postpones reading one component of a PaletteRecord.PColor until get runs. Selectors 0 and 1
 * choose the first two static helpers, and every other value chooses the third.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class x1_2 implements Supplier {

    public x1_2(final PaletteRecord.PColor color, final int selector) {
        this.a = selector;
        this.b = color;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return PaletteRecord.PColor.c(b);
            case 1: return PaletteRecord.PColor.a(b);
            default: return PaletteRecord.PColor.b(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final PaletteRecord.PColor b;
}
