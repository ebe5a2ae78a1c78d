package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class OldFormulaValueSupplier
    implements Supplier
{
    public final OldFormulaRecord source;
    public final int selector;

    public OldFormulaValueSupplier(OldFormulaRecord oldformularecord, int i)
    {
        selector = i;
        source = oldformularecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 uses the static helper OldFormulaRecord.a, 1 the options and 2 the formula
        // object without boxing; all other selectors return the numeric value as a Double.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(OldFormulaRecord.a(source));

        case 1: // '\001'
            return Integer.valueOf(source.getOptions());

        case 2: // '\002'
            return source.getFormula();

        default:
            return Double.valueOf(source.getValue());
        }
    }
}
