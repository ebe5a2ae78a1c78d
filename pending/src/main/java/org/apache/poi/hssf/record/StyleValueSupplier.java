package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class StyleValueSupplier
    implements Supplier
{
    public final StyleRecord source;
    public final int selector;

    public StyleValueSupplier(StyleRecord stylerecord, int i)
    {
        selector = i;
        source = stylerecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 gives the XF index, 1 to 3 go through the static helpers a, b and c returning
        // Boolean, Byte and Byte, and any other selector returns the style name.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getXFIndex());

        case 1: // '\001'
            return Boolean.valueOf(StyleRecord.a(source));

        case 2: // '\002'
            return Byte.valueOf(StyleRecord.b(source));

        case 3: // '\003'
            return Byte.valueOf(StyleRecord.c(source));

        default:
            return source.getName();
        }
    }
}
