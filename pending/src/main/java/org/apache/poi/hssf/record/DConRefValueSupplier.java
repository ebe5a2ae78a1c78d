package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class DConRefValueSupplier
    implements Supplier
{
    public final DConRefRecord source;
    public final int selector;

    public DConRefValueSupplier(DConRefRecord dconrefrecord, int i)
    {
        selector = i;
        source = dconrefrecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 to 3 give the row and column bounds as Integers, 4 and 5 go through the
        // static helpers a and b, and any other value, negatives included, returns the readable
        // path without boxing.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getFirstRow());

        case 1: // '\001'
            return Integer.valueOf(source.getLastRow());

        case 2: // '\002'
            return Integer.valueOf(source.getFirstColumn());

        case 3: // '\003'
            return Integer.valueOf(source.getLastColumn());

        case 4: // '\004'
            return Integer.valueOf(DConRefRecord.a(source));

        case 5: // '\005'
            return Integer.valueOf(DConRefRecord.b(source));

        default:
            return source.getReadablePath();
        }
    }
}
