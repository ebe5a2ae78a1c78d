package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FormulaValueSupplier
    implements Supplier
{
    public final FormulaRecord source;
    public final int selector;

    public FormulaValueSupplier(FormulaRecord formularecord, int i)
    {
        selector = i;
        source = formularecord;
    }

    @Override
    public final Object get()
    {
        // Cases 0, 5 and 6 go through the static helpers c, b and a; 1 reads the options, 2 to 4
        // the always-calc, calc-on-load and shared flags as Booleans, and any other selector
        // returns the formula object without boxing.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(FormulaRecord.c(source));

        case 1: // '\001'
            return Integer.valueOf(source.getOptions());

        case 2: // '\002'
            return Boolean.valueOf(source.isAlwaysCalc());

        case 3: // '\003'
            return Boolean.valueOf(source.isCalcOnLoad());

        case 4: // '\004'
            return Boolean.valueOf(source.isSharedFormula());

        case 5: // '\005'
            return Boolean.valueOf(FormulaRecord.b(source));

        case 6: // '\006'
            return Boolean.valueOf(FormulaRecord.a(source));

        default:
            return source.getFormula();
        }
    }
}
