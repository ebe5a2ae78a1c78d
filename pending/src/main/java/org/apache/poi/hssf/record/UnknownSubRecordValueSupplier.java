package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class UnknownSubRecordValueSupplier
    implements Supplier
{
    public final org.apache.poi.hssf.record.SubRecord.UnknownSubRecord source;
    public final int selector;

    public UnknownSubRecordValueSupplier(org.apache.poi.hssf.record.SubRecord.UnknownSubRecord unknownsubrecord, int i)
    {
        selector = i;
        source = unknownsubrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 boxes an int from the nested class's static accessor. Every other value,
        // negatives included, boxes a boolean from the other accessor.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(org.apache.poi.hssf.record.SubRecord.UnknownSubRecord.b(source));

        default:
            return Boolean.valueOf(org.apache.poi.hssf.record.SubRecord.UnknownSubRecord.a(source));
        }
    }
}
