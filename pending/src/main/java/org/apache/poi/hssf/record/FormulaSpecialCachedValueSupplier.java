package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FormulaSpecialCachedValueSupplier
    implements Supplier
{
    public final FormulaSpecialCachedValue source;
    public final int selector;

    public FormulaSpecialCachedValueSupplier(FormulaSpecialCachedValue formulaspecialcachedvalue, int i)
    {
        selector = i;
        source = formulaspecialcachedvalue;
    }

    @Override
    public final Object get()
    {
        // Selector 0 boxes an int from the static accessor. Any other value returns the type code
        // boxed as Byte.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(FormulaSpecialCachedValue.a(source));

        default:
            return Byte.valueOf(source.getTypeCode());
        }
    }
}
