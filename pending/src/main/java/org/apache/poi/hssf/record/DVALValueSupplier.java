package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class DVALValueSupplier
    implements Supplier
{
    public final DVALRecord source;
    public final int selector;

    public DVALValueSupplier(DVALRecord dvalrecord, int i)
    {
        selector = i;
        source = dvalrecord;
    }

    @Override
    public final Object get()
    {
        // Any selector above 3, or a negative one, lands in the default branch and returns the DV
        // record number, so an out-of-range selector gives a number rather than an exception.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getOptions());

        case 1: // '\001'
            return Integer.valueOf(source.getHorizontalPos());

        case 2: // '\002'
            return Integer.valueOf(source.getVerticalPos());

        case 3: // '\003'
            return Integer.valueOf(source.getObjectID());

        default:
            return Integer.valueOf(source.getDVRecNo());
        }
    }
}
