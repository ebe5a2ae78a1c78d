package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ObjValueSupplier
    implements Supplier
{
    public final ObjRecord source;
    public final int selector;

    public ObjValueSupplier(ObjRecord objrecord, int i)
    {
        selector = i;
        source = objrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 yields an Integer and anything else a Boolean, both through the static
        // accessors.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(ObjRecord.a(source));

        default:
            return Boolean.valueOf(ObjRecord.b(source));
        }
    }
}
