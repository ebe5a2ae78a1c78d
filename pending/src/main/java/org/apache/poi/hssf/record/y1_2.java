/*
 * Supplies one PaneRecord value lazily. Selectors 0 to 3 read x, y, the top row and the left
 * column, and any other selector reads the active pane.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class y1_2 implements Supplier {

    public y1_2(final PaneRecord record, final int selector) {
        this.a = selector;
        this.b = record;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getX();
            case 1: return b.getY();
            case 2: return b.getTopRow();
            case 3: return b.getLeftColumn();
            default: return b.getActivePane();
        }
    }

    // index of the value to supply
    public final int a;
    public final PaneRecord b;
}
