package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class CountryValueSupplier
    implements Supplier
{
    public final CountryRecord source;
    public final int selector;

    public CountryValueSupplier(CountryRecord countryrecord, int i)
    {
        selector = i;
        source = countryrecord;
    }

    @Override
    public final Object get()
    {
        // Selector 0 returns the default country and any other value the current one, both boxed
        // as Short.
        switch(selector)
        {
        case 0: // '\0'
            return Short.valueOf(source.getDefaultCountry());

        default:
            return Short.valueOf(source.getCurrentCountry());
        }
    }
}
