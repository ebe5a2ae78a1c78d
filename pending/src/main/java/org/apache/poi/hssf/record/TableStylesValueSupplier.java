package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class TableStylesValueSupplier
    implements Supplier
{
    public final TableStylesRecord source;
    public final int selector;

    public TableStylesValueSupplier(TableStylesRecord tablestylesrecord, int i)
    {
        selector = i;
        source = tablestylesrecord;
    }

    @Override
    public final Object get()
    {
        // Only case 0, helper d, is boxed as an Integer; helpers e, a, f and c for cases 1 to 4,
        // and b for every other selector, are returned as the helpers give them.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(TableStylesRecord.d(source));

        case 1: // '\001'
            return TableStylesRecord.e(source);

        case 2: // '\002'
            return TableStylesRecord.a(source);

        case 3: // '\003'
            return TableStylesRecord.f(source);

        case 4: // '\004'
            return TableStylesRecord.c(source);

        default:
            return TableStylesRecord.b(source);
        }
    }
}
