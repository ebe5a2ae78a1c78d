/*
 * Supplies one field of a DVRecord on demand. Selectors 1 to 6 read the prompt and error titles
 * and texts and the two formulas, and selector 0 uses a static helper.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class v_2 implements Supplier {

    public v_2(final DVRecord dvRecord, final int selector) {
        this.a = selector;
        this.b = dvRecord;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return DVRecord.b(b);
            case 1: return b.getPromptTitle();
            case 2: return b.getErrorTitle();
            case 3: return b.getPromptText();
            case 4: return b.getErrorText();
            case 5: return b.getFormula1();
            case 6: return b.getFormula2();
            // Selector 7, any negative value and anything larger reach this branch.
            default: return DVRecord.a(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final DVRecord b;
}
