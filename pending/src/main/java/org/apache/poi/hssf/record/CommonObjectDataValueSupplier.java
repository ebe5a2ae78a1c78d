package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class CommonObjectDataValueSupplier
    implements Supplier
{
    public final CommonObjectDataSubRecord source;
    public final int selector;

    public CommonObjectDataValueSupplier(CommonObjectDataSubRecord commonobjectdatasubrecord, int i)
    {
        selector = i;
        source = commonobjectdatasubrecord;
    }

    @Override
    public final Object get()
    {
        // Results come back as the getters give them, with no explicit boxing; selectors other
        // than 0 to 4, negatives included, all read the third reserved value.
        switch(selector)
        {
        case 0: // '\0'
            return source.getObjectType();

        case 1: // '\001'
            return source.getObjectId();

        case 2: // '\002'
            return source.getOption();

        case 3: // '\003'
            return source.getReserved1();

        case 4: // '\004'
            return source.getReserved2();

        default:
            return source.getReserved3();
        }
    }
}
