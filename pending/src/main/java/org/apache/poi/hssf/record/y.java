/*
 * Lazily exposes a DrawingRecord: selector 0 calls getRecordData and any other selector calls
 * DrawingRecord.a, and both are evaluated again on every get call.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class y implements Supplier {

    public y(final DrawingRecord drawingRecord, final int selector) {
        this.a = selector;
        this.b = drawingRecord;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getRecordData();
            default: return DrawingRecord.a(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final DrawingRecord b;
}
