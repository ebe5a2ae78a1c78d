/*
 * Holds one shared static LazyValue built from a ViewModelFactoryInit.
 */
package app.diskcache;

import runtime.LazyValue;
import viewmodel.ViewModelFactoryInit;

public abstract class Defaults {
    public static final LazyValue FALLBACK_LAZY = new LazyValue(new ViewModelFactoryInit(12));
}
