package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class OldCellValueSupplier
    implements Supplier
{
    public final OldCellRecord source;
    public final int selector;

    public OldCellValueSupplier(OldCellRecord oldcellrecord, int i)
    {
        selector = i;
        source = oldcellrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 yields the row as Integer, 1 the column as Short, 2 the BIFF2 flag as Boolean
        // and 3 the cell attributes; any other value, negatives included, gives the XF index as an
        // Integer.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getRow());

        case 1: // '\001'
            return Short.valueOf(source.getColumn());

        case 2: // '\002'
            return Boolean.valueOf(source.isBiff2());

        case 3: // '\003'
            return Integer.valueOf(source.getCellAttrs());

        default:
            return Integer.valueOf(source.getXFIndex());
        }
    }
}
