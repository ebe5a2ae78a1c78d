package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class GutsValueSupplier
    implements Supplier
{
    public final GutsRecord source;
    public final int selector;

    public GutsValueSupplier(GutsRecord gutsrecord, int i)
    {
        selector = i;
        source = gutsrecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 to 2 give the left gutter, top gutter and row level maximum. Any other value
        // returns the column level maximum, all boxed as Short.
        switch(selector)
        {
        case 0: // '\0'
            return Short.valueOf(source.getLeftRowGutter());

        case 1: // '\001'
            return Short.valueOf(source.getTopColGutter());

        case 2: // '\002'
            return Short.valueOf(source.getRowLevelMax());

        default:
            return Short.valueOf(source.getColLevelMax());
        }
    }
}
