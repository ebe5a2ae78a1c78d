package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class NumberValueSupplier
    implements Supplier
{
    public final NumberRecord source;
    public final int selector;

    public NumberValueSupplier(NumberRecord numberrecord, int i)
    {
        selector = i;
        source = numberrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 goes through the static accessor as a Long. Any other value returns the
        // double value.
        switch(selector)
        {
        case 0: // '\0'
            return Long.valueOf(NumberRecord.a(source));

        default:
            return Double.valueOf(source.getValue());
        }
    }
}
