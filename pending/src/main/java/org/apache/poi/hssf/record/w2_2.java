/*
 * When called, supplies the first WSBool value of a WSBoolRecord for selector 0 and the second for
 * any other selector, reading it from the record at that moment.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class w2_2 implements Supplier {

    public w2_2(final WSBoolRecord wsBoolRecord, final int selector) {
        this.a = selector;
        this.b = wsBoolRecord;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getWSBool1();
            default: return b.getWSBool2();
        }
    }

    // index of the value to supply
    public final int a;
    public final WSBoolRecord b;
}
