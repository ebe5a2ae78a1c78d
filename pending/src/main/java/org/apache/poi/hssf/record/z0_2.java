/*
 * Lazily reads one part of a HyperlinkRecord chosen by the selector. Selectors 0 to 3 give the
 * link options, a static helper, the GUID and a second helper. Selectors 4 to 7 give the label,
 * target frame, moniker and text mark, and 8 or any other value gives the address.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class z0_2 implements Supplier {

    public z0_2(final HyperlinkRecord record, final int selector) {
        this.a = selector;
        this.b = record;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getLinkOptions();
            case 1: return HyperlinkRecord.b(b);
            case 2: return b.getGuid();
            case 3: return HyperlinkRecord.a(b);
            case 4: return b.getLabel();
            case 5: return b.getTargetFrame();
            case 6: return b.getMoniker();
            case 7: return b.getTextMark();
            default: return b.getAddress();
        }
    }

    // index of the value to supply
    public final int a;
    public final HyperlinkRecord b;
}
