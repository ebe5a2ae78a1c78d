package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ColumnInfoValueSupplier
    implements Supplier
{
    public final ColumnInfoRecord source;
    public final int selector;

    public ColumnInfoValueSupplier(int i, ColumnInfoRecord columninforecord)
    {
        selector = i;
        source = columninforecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 to 6 pick a getter and any other value, such as 7 or -1, returns the
        // collapsed flag; case 4 goes through the static ColumnInfoRecord.a helper instead of an
        // instance getter, and every call asks the record again rather than storing a result.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getFirstColumn());

        case 1: // '\001'
            return Integer.valueOf(source.getLastColumn());

        case 2: // '\002'
            return Integer.valueOf(source.getColumnWidth());

        case 3: // '\003'
            return Integer.valueOf(source.getXFIndex());

        case 4: // '\004'
            return Boolean.valueOf(ColumnInfoRecord.a(source));

        case 5: // '\005'
            return Boolean.valueOf(source.getHidden());

        case 6: // '\006'
            return Integer.valueOf(source.getOutlineLevel());

        default:
            return Boolean.valueOf(source.getCollapsed());
        }
    }
}
