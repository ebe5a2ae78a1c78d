package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class TableValueSupplier
    implements Supplier
{
    public final TableRecord source;
    public final int selector;

    public TableValueSupplier(TableRecord tablerecord, int i)
    {
        selector = i;
        source = tablerecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 returns the range object as is and 1 the flags; 2, 3 and any other value go
        // to the static helpers c, b and a, each boxed as an Integer.
        switch(selector)
        {
        case 0: // '\0'
            return source.getRange();

        case 1: // '\001'
            return Integer.valueOf(source.getFlags());

        case 2: // '\002'
            return Integer.valueOf(TableRecord.c(source));

        case 3: // '\003'
            return Integer.valueOf(TableRecord.b(source));

        default:
            return Integer.valueOf(TableRecord.a(source));
        }
    }
}
