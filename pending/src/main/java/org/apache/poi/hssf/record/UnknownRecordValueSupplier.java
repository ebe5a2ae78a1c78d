package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class UnknownRecordValueSupplier
    implements Supplier
{
    public final UnknownRecord source;
    public final int selector;

    public UnknownRecordValueSupplier(UnknownRecord unknownrecord, int i)
    {
        selector = i;
        source = unknownrecord;
    }

    @Override
    public final Object get()
    {
        // Only selector 1 boxes a primitive, the sid. Selector 0 and the default return the static
        // accessors' results as they are.
        switch(selector)
        {
        case 0: // '\0'
            return UnknownRecord.b(source);

        case 1: // '\001'
            return Integer.valueOf(source.getSid());

        default:
            return UnknownRecord.a(source);
        }
    }
}
