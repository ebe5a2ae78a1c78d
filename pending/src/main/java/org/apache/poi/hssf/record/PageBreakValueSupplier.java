package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class PageBreakValueSupplier
    implements Supplier
{
    public final PageBreakRecord source;
    public final int selector;

    public PageBreakValueSupplier(PageBreakRecord pagebreakrecord, int i)
    {
        selector = i;
        source = pagebreakrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 returns the break count as Integer. Any other value returns a Boolean from
        // the static accessor.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getNumBreaks());

        default:
            return Boolean.valueOf(PageBreakRecord.a(source));
        }
    }
}
