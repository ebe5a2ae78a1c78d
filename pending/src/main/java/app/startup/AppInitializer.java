/*
 * Runs startup initializers listed in a metadata Bundle: discoverAndInitialize turns each key
 * tagged with the startup string into an Initializer class, then doInitialize builds each one
 * depth-first after its dependencies. Built results are cached per class in initialized, and the
 * set passed through the recursion holds the classes still being built, which is how cycles are
 * caught. getInstance hands out one shared instance through double-checked locking.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import cn.dalvator.sustream.R;

import common.Utils;
import errors.InitializerException;
import tracing.TraceUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Volatile so a thread that reads a non-null reference outside the lock sees a fully
     * constructed object.
     */
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();
    public final Context appContext;
    public final HashMap initialized;
    /**
     * Grows across calls and is walked whole each time; classes already built are answered from
     * initialized.
     */
    public final HashSet discovered;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        AppInitializer inst = instance;
        if (inst == null) {
            Object lock = LOCK;
            synchronized (lock) {
                // Read again under the lock because another thread may have created the instance
                // between the first check and entering the block.
                inst = instance;
                if (inst == null) {
                    inst = new AppInitializer(context);
                    instance = inst;
                }
            }
        }
        return inst;
    }

    // Collects every metadata key whose value is the startup tag, then initializes each of them.
    public final void discoverAndInitialize(Bundle metadata) {
        String startupProviderTag = appContext.getString(R.string.androidx_startup);
        if (metadata == null) return;

        try {
            HashSet initSet = new HashSet();
            for (Object key : metadata.keySet()) {
                String keyStr = (String) key;
                String value = metadata.getString(keyStr, null);
                if (startupProviderTag.equals(value)) {
                    Class<?> clazz = Class.forName(keyStr);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        this.discovered.add(clazz);
                    }
                }
            }
            for (Object initClass : this.discovered) {
                doInitialize((Class) initClass, initSet);
            }
        } catch (ClassNotFoundException e) {
            throw new InitializerException(e);
        }
    }

    /**
     * Example: A lists B as a dependency. doInitialize(A) adds A, builds A, recurses into B with
     * {A, B}, stores B's result, then calls A.create, removes A and stores it. If B also listed A,
     * the nested call finds A in the set and throws.
     */
    public final Object doInitialize(Class cls, HashSet initializingSet) {
        HashMap initMap = this.initialized;
        boolean traceEnabled = TraceUtil.isEnabled();
        try {
            if (traceEnabled) {
                android.os.Trace.beginSection(Utils.traceName(cls.getSimpleName()));
            }

            if (initializingSet.contains(cls)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }

            if (!initMap.containsKey(cls)) {
                initializingSet.add(cls);
                try {
                    // Needs a no-argument constructor; a failure here, in dependencies or in
                    // create, including a cycle found by a nested call, reaches the caller wrapped
                    // in InitializerException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dep = (Class) it.next();
                            if (!initMap.containsKey(dep)) {
                                doInitialize(dep, initializingSet);
                            }
                        }
                    }
                    Object result = initializer.create(appContext);
                    initializingSet.remove(cls);
                    initMap.put(cls, result);
                    return result;
                } catch (Throwable t) {
                    throw new InitializerException(t);
                }
            }
            // Already built: the cached result comes back and no new instance is made.
            return initMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
