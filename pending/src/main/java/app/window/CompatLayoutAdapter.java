/*
 * Adds nothing to ExtensionLayoutAdapter; it passes the layout component and adapter factory on
 * unchanged.
 */
package app.window;

import androidx.window.extensions.layout.WindowLayoutComponent;

import adapter.AdapterFactory;

public class CompatLayoutAdapter extends ExtensionLayoutAdapter {

    public CompatLayoutAdapter(WindowLayoutComponent component, AdapterFactory factory) {
        super(component, factory);
    }
}
