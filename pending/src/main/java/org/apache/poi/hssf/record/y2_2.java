/*
 * Reads a WindowProtectRecord on demand, returning the static helper WindowProtectRecord.a for
 * selector 0 and the value of getProtect for every other selector.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class y2_2 implements Supplier {

    public y2_2(final WindowProtectRecord record, final int selector) {
        this.a = selector;
        this.b = record;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return WindowProtectRecord.a(b);
            default: return b.getProtect();
        }
    }

    // index of the value to supply
    public final int a;
    public final WindowProtectRecord b;
}
