package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class DSFValueSupplier
    implements Supplier
{
    public final DSFRecord source;
    public final int selector;

    public DSFValueSupplier(DSFRecord dsfrecord, int i)
    {
        selector = i;
        source = dsfrecord;
    }

    @Override
    public final Object get()
    {
        // Both branches return a Boolean. Selector 0 uses the static accessor and anything else
        // the BIFF5 stream flag.
        switch(selector)
        {
        case 0: // '\0'
            return Boolean.valueOf(DSFRecord.a(source));

        default:
            return Boolean.valueOf(source.isBiff5BookStreamPresent());
        }
    }
}
