package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class CellValueSupplier
    implements Supplier
{
    public final CellRecord source;
    public final int selector;

    public CellValueSupplier(CellRecord cellrecord, int i)
    {
        selector = i;
        source = cellrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 yields the row as Integer and 1 the column as Short. Any other value falls to
        // the XF index.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getRow());

        case 1: // '\001'
            return Short.valueOf(source.getColumn());

        default:
            return Short.valueOf(source.getXFIndex());
        }
    }
}
