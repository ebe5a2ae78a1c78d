package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class OldLabelValueSupplier
    implements Supplier
{
    public final OldLabelRecord source;
    public final int selector;

    public OldLabelValueSupplier(OldLabelRecord oldlabelrecord, int i)
    {
        selector = i;
        source = oldlabelrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 boxes a byte and 1 boxes the string length. Anything else returns the label
        // value itself.
        switch(selector)
        {
        case 0: // '\0'
            return Byte.valueOf(OldLabelRecord.a(source));

        case 1: // '\001'
            return Integer.valueOf(source.getStringLength());

        default:
            return source.getValue();
        }
    }
}
