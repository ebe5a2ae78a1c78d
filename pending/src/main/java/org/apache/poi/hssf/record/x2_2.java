/*
 * Supplies one WindowOneRecord setting on demand, reading it only when get is called. Selectors 0
 * to 6 cover the two hold positions, width, options, active sheet index, first visible tab and
 * selected-tab count. Any other value returns the tab width ratio.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class x2_2 implements Supplier {

    public x2_2(final WindowOneRecord windowOneRecord, final int selector) {
        this.a = selector;
        this.b = windowOneRecord;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getHorizontalHold();
            case 1: return b.getVerticalHold();
            case 2: return b.getWidth();
            case 3: return b.getOptions();
            case 4: return b.getActiveSheetIndex();
            case 5: return b.getFirstVisibleTab();
            case 6: return b.getNumSelectedTabs();
            default: return b.getTabWidthRatio();
        }
    }

    // index of the value to supply
    public final int a;
    public final WindowOneRecord b;
}
