package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FileSharingValueSupplier
    implements Supplier
{
    public final FileSharingRecord source;
    public final int selector;

    public FileSharingValueSupplier(FileSharingRecord filesharingrecord, int i)
    {
        selector = i;
        source = filesharingrecord;
    }

    @Override
    public final Object get()
    {
        // Selectors 0 and 1 return the read-only and password fields as Short. Every other value
        // returns the username.
        switch(selector)
        {
        case 0: // '\0'
            return Short.valueOf(source.getReadOnly());

        case 1: // '\001'
            return Short.valueOf(source.getPassword());

        default:
            return source.getUsername();
        }
    }
}
