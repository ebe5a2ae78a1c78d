/*
 * Layout source that reports no features: attach answers the callback at once with a LayoutInfo
 * over EmptyItems.EMPTY, and detach has nothing to undo.
 */
package app.window;

import android.content.Context;

import app.launch.ContextHandler;
import callback.LayoutCallback;
import collections.EmptyItems;
import host.LayoutHost;
import layout.LayoutInfo;

public class EmptyLayoutAdapter implements ContextHandler {
    @Override
    public void attach(Context context, LayoutHost layoutHost, LayoutCallback callback) {
        context.getClass();
        callback.accept(new LayoutInfo(EmptyItems.EMPTY));
    }

    @Override
    public void detach(LayoutCallback callback) {
    }
}
