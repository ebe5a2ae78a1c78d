/*
 * Supplies one value from any of many small records held as a Duplicatable. The selector decides
 * both which concrete type b is cast to and which accessor is called. Values are read when get
 * runs, so changes made to the record after this supplier is created are seen.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.Duplicatable;
import org.apache.poi.util.IntMapper;

public final class z1_2 implements Supplier {

    /**
     * Nothing checks that the value matches the selector. If b is not an instance of the type
     * named in the chosen case, the cast in get throws ClassCastException.
     */
    public z1_2(final Duplicatable value, final int selector) {
        this.a = selector;
        this.b = value;
    }

    @Override
    public Object get() {
        switch (a) {
            case 0: return ((PasswordRecord) b).getPassword();
            case 1: return PasswordRev4Record.a((PasswordRev4Record) b);
            case 2: return ((PrecisionRecord) b).getFullPrecision();
            case 3: return ((PrintGridlinesRecord) b).getPrintGridlines();
            case 4: return ((PrintHeadersRecord) b).getPrintHeaders();
            case 5: return ((RefModeRecord) b).getMode();
            case 6: return ((RightMarginRecord) b).getMargin();
            // This case alone casts to IntMapper from the util package rather than to a record
            // type, and returns its element collection.
            case 7: return ((IntMapper) b).getElements();
            case 8: return ((SaveRecalcRecord) b).getRecalc();
            case 9: return ((ScenarioProtectRecord) b).getProtect();
            case 10: return TabIdRecord.a((TabIdRecord) b);
            case 11: return ((TopMarginRecord) b).getMargin();
            case 12: return UncalcedRecord.a((UncalcedRecord) b);
            case 13: return UseSelFSRecord.a((UseSelFSRecord) b);
            case 14: return UserSViewEnd.a((UserSViewEnd) b);
            case 15: return ((VCenterRecord) b).getVCenter();
            // Selector 16, and every other value without a case, expects a WriteAccessRecord.
            default: return ((WriteAccessRecord) b).getUsername();
        }
    }

    // index of the value to supply; also decides the concrete type of b
    public final int a;
    public final Duplicatable b;
}
