/*
 * Lazily supplies the GUID of a UserSViewBegin for selector 0, or the result of UserSViewBegin.a
 * for any other selector, read when get runs.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class v2_2 implements Supplier {

    public v2_2(final UserSViewBegin begin, final int selector) {
        this.a = selector;
        this.b = begin;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return b.getGuid();
            default: return UserSViewBegin.a(b);
        }
    }

    // index of the value to supply
    public final int a;
    public final UserSViewBegin b;
}
