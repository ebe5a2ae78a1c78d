package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FormatValueSupplier
    implements Supplier
{
    public final FormatRecord source;
    public final int selector;

    public FormatValueSupplier(FormatRecord formatrecord, int i)
    {
        selector = i;
        source = formatrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 boxes the index code and 1 a byte from the static accessor. Anything else
        // returns the format string.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getIndexCode());

        case 1: // '\001'
            return Byte.valueOf(FormatRecord.a(source));

        default:
            return source.getFormatString();
        }
    }
}
