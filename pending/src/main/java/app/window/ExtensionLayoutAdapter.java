/*
 * Shares one platform window-layout subscription per Context among any number of LayoutCallbacks.
 * attach reuses, or creates and subscribes, that context's WindowLayoutListener; detach
 * unsubscribes it once its last callback leaves. Both maps change only under registryLock, and
 * listener locks are taken inside it.
 */
package app.window;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import adapter.AdapterFactory;
import callback.LayoutCallback;
import host.LayoutHost;

/**
 * EXTENSION - modern API (WindowLayoutComponent). 它维护自身的 listener registry（context → 一个接入 extension 的 listener）。
 */
public class ExtensionLayoutAdapter extends WindowLayoutRegistry {

    public final ReentrantLock registryLock = new ReentrantLock();

    /**
     * Maps each Context to its WindowLayoutListener; there is one entry per context, so each
     * context has one platform subscription.
     */
    public final LinkedHashMap listenerByContext = new LinkedHashMap();

    /**
     * Keys are callbacks and values are the Context each was attached with; detach needs this to
     * find the listener.
     */
    public final LinkedHashMap contextByListener = new LinkedHashMap();

    public ExtensionLayoutAdapter(WindowLayoutComponent component, AdapterFactory factory) {
        super(component, factory);
    }

    @Override
    public final void attach(Context context, LayoutHost layoutHost, LayoutCallback callback) {
        Map listeners = listenerByContext;
        context.getClass();
        ReentrantLock lock = registryLock;
        lock.lock();
        try {
            WindowLayoutListener listener = (WindowLayoutListener) listeners.get(context);
            Map contextMap = contextByListener;
            // Known context: no new subscription is made, and addCallback replays the cached
            // layout, if there is one, to the newcomer.
            if (listener != null) {
                listener.addCallback(callback);
                contextMap.put(callback, context);
                return;
            }

            listener = new WindowLayoutListener(context);
            listeners.put(context, listener);
            contextMap.put(callback, context);
            listener.addCallback(callback);
            // Subscribing only after the callback is added lets every layout this listener
            // receives reach it.
            windowLayoutComponent.addWindowLayoutInfoListener(context, (Consumer) listener);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void detach(LayoutCallback callback) {
        Map listeners = listenerByContext;
        Map contextMap = contextByListener;
        ReentrantLock lock = registryLock;
        lock.lock();
        try {
            Object context = contextMap.get(callback);
            if (context == null) return;

            WindowLayoutListener listener = (WindowLayoutListener) listeners.get(context);
            if (listener == null) return;

            ReentrantLock listenerLock = listener.lock;
            listenerLock.lock();
            try {
                listener.callbacks.remove(callback);
            } finally {
                listenerLock.unlock();
            }

            contextMap.remove(callback);
            // Last callback gone: drop and unsubscribe the listener, so a later attach for this
            // context starts fresh without a cached layout.
            if (listener.callbacks.isEmpty()) {
                listeners.remove(context);
                windowLayoutComponent.removeWindowLayoutInfoListener((Consumer) listener);
            }
        } finally {
            lock.unlock();
        }
    }
}
