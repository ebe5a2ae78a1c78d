/*
 * One lock guards both the callback set and the cached layout; addCallback and accept take it
 * here, and ExtensionLayoutAdapter.detach takes it to remove a callback. Callbacks run while that
 * lock is held, so a callback added during an update gets either the old cache followed by the
 * update, or only the new layout, never the same one twice.
 */
package app.window;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import callback.LayoutCallback;
import consumer.LayoutConsumer;
import layout.LayoutInfo;

/**
 * 持有一个 Context，把来自平台的 WindowLayoutInfo 转成库内的 LayoutInfo，缓存为 lastLayoutInfo，
 * 再把结果分发给该 Context 注册的所有 LayoutCallback（线程安全）。新注册的回调会立即收到已缓存的结果。
 */
public final class WindowLayoutListener implements LayoutConsumer, Consumer2 {
    public final Context context;

    public final ReentrantLock lock;

    public final LinkedHashSet callbacks;

    /**
     * Null until the first accept; afterwards it holds the latest mapped layout.
     */
    public LayoutInfo lastLayoutInfo;

    public WindowLayoutListener(Context context) {
        context.getClass();
        this.context = context;
        lock = new ReentrantLock();
        callbacks = new LinkedHashSet();
    }

    public final void addCallback(LayoutCallback callback) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            LayoutInfo lastLayoutInfo = this.lastLayoutInfo;
            if (lastLayoutInfo != null) callback.accept(lastLayoutInfo);
            callbacks.add(callback);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        windowLayoutInfo.getClass();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            LayoutInfo data = WindowLayoutMapper.mapWindowLayoutInfo(context, windowLayoutInfo);
            lastLayoutInfo = data;

            // Each element is cast to LayoutConsumer, so every callback added must implement it,
            // or dispatch fails with ClassCastException.
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((LayoutConsumer) it.next()).accept(data);
            }
        } finally {
            lock.unlock();
        }
    }
}
