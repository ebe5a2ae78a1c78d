package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class SupBookValueSupplier
    implements Supplier
{
    public final SupBookRecord source;
    public final int selector;

    public SupBookValueSupplier(SupBookRecord supbookrecord, int i)
    {
        selector = i;
        source = supbookrecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 and 1 give Boolean flags, 3 the sheet count as an Integer, and 2 and 4
        // return the URL and sheet names without boxing; any selector other than 0 to 4, negatives
        // included, returns the add-in-functions flag.
        switch(selector)
        {
        case 0: // '\0'
            return Boolean.valueOf(source.isExternalReferences());

        case 1: // '\001'
            return Boolean.valueOf(source.isInternalReferences());

        case 2: // '\002'
            return source.getURL();

        case 3: // '\003'
            return Integer.valueOf(source.getNumberOfSheets());

        case 4: // '\004'
            return source.getSheetNames();

        default:
            return Boolean.valueOf(source.isAddInFunctions());
        }
    }
}
