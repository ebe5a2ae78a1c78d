package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FilePassValueSupplier implements Supplier
{
    public final FilePassRecord source;
    public final int selector;

    public FilePassValueSupplier(FilePassRecord filepassrecord, int i)
    {
        selector = i;
        this.source = filepassrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 reads through the static accessor; every other value, negatives included,
        // returns the encryption info.
        switch(selector)
        {
        case 0: // '\0'
            return FilePassRecord.a(source);

        default:
            return source.getEncryptionInfo();
        }
    }
}
