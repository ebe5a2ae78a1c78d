package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class OldSheetValueSupplier
    implements Supplier
{
    public final OldSheetRecord source;
    public final int selector;

    public OldSheetValueSupplier(OldSheetRecord oldsheetrecord, int i)
    {
        selector = i;
        source = oldsheetrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 returns the BOF position, 1 and 2 the static helpers b as an Integer and a as
        // a Byte, and every other value returns the sheet name as is.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getPositionOfBof());

        case 1: // '\001'
            return Integer.valueOf(OldSheetRecord.b(source));

        case 2: // '\002'
            return Byte.valueOf(OldSheetRecord.a(source));

        default:
            return source.getSheetname();
        }
    }
}
