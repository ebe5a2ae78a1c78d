package app.window;

import androidx.window.extensions.layout.WindowLayoutComponent;

import adapter.AdapterFactory;

/**
 * EXTENSION - modern API (WindowLayoutComponent). 它维护自身的 listener registry（context → 一个接入 extension 的 listener）。
 */
public final class DefaultLayoutAdapter extends CompatLayoutAdapter {
    /**
     * Passes both arguments straight through; behaviour is inherited unchanged.
     */
    public DefaultLayoutAdapter(WindowLayoutComponent component, AdapterFactory factory) {
        super(component, factory);
    }
}
