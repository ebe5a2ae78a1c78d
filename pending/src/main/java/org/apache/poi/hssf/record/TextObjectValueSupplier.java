package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class TextObjectValueSupplier
    implements Supplier
{
    public final TextObjectRecord source;
    public final int selector;

    public TextObjectValueSupplier(TextObjectRecord textobjectrecord, int i)
    {
        selector = i;
        source = textobjectrecord;
    }

    @Override
    public final Object get()
    {
        // Cases 0 and 1 give the alignments as Short, 2 the lock flag as Boolean, 3 the
        // orientation as Integer and 4 the string object; 5 to 7 and every other selector go to
        // the static helpers a, b, d and c, each boxed as a Short.
        switch(selector)
        {
        case 0: // '\0'
            return Short.valueOf(source.getHorizontalTextAlignment());

        case 1: // '\001'
            return Short.valueOf(source.getVerticalTextAlignment());

        case 2: // '\002'
            return Boolean.valueOf(source.isTextLocked());

        case 3: // '\003'
            return Integer.valueOf(source.getTextOrientation());

        case 4: // '\004'
            return source.getStr();

        case 5: // '\005'
            return Short.valueOf(TextObjectRecord.a(source));

        case 6: // '\006'
            return Short.valueOf(TextObjectRecord.b(source));

        case 7: // '\007'
            return Short.valueOf(TextObjectRecord.d(source));

        default:
            return Short.valueOf(TextObjectRecord.c(source));
        }
    }
}
