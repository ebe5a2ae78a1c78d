package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class DBCellValueSupplier
    implements Supplier
{
    public final DBCellRecord source;
    public final int selector;

    public DBCellValueSupplier(DBCellRecord dbcellrecord, int i)
    {
        selector = i;
        source = dbcellrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 boxes an int and every other value a short, each from its own static
        // accessor.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(DBCellRecord.a(source));

        default:
            return Short.valueOf(DBCellRecord.b(source));
        }
    }
}
