package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FontValueSupplier
    implements Supplier
{
    public final FontRecord source;
    public final int selector;

    public FontValueSupplier(int i, FontRecord fontrecord)
    {
        selector = i;
        source = fontrecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 to 7 cover height, attributes, palette index, weight, super/subscript,
        // underline, family and charset, each boxed as an Integer; every other selector, negatives
        // included, yields the font name instead of a number.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getFontHeight());

        case 1: // '\001'
            return Integer.valueOf(source.getAttributes());

        case 2: // '\002'
            return Integer.valueOf(source.getColorPaletteIndex());

        case 3: // '\003'
            return Integer.valueOf(source.getBoldWeight());

        case 4: // '\004'
            return Integer.valueOf(source.getSuperSubScript());

        case 5: // '\005'
            return Integer.valueOf(source.getUnderline());

        case 6: // '\006'
            return Integer.valueOf(source.getFamily());

        case 7: // '\007'
            return Integer.valueOf(source.getCharset());

        default:
            return source.getFontName();
        }
    }
}
