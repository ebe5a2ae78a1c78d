package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class NoteValueSupplier
    implements Supplier
{
    public final NoteRecord source;
    public final int selector;

    public NoteValueSupplier(NoteRecord noterecord, int i)
    {
        selector = i;
        source = noterecord;
    }

    @Override
    public final Object get()
    {
        // Row, column and shape ID come back as Integer and the flags as Short; any selector
        // outside 0 to 3 returns the author, so a caller expecting a number must keep the selector
        // in range.
        switch(selector)
        {
        case 0: // '\0'
            return Integer.valueOf(source.getRow());

        case 1: // '\001'
            return Integer.valueOf(source.getColumn());

        case 2: // '\002'
            return Short.valueOf(source.getFlags());

        case 3: // '\003'
            return Integer.valueOf(source.getShapeId());

        default:
            return source.getAuthor();
        }
    }
}
