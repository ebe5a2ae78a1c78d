/*
 * Caches the first result of a Factory so that every later get() returns that same object, using
 * double-checked locking on volatile fields.
 */
package di.scoped;

import inject.InstanceProvider;

public final class DoubleCheck implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile Factory factory;

    public static InstanceProvider of(Factory provider) {
        // An existing DoubleCheck is returned as it is, so wrapping twice adds no extra layer.
        if ((Object) provider instanceof DoubleCheck) {
            return provider;
        }
        DoubleCheck object = new DoubleCheck();
        object.instance = UNINITIALIZED;
        object.factory = provider;
        return object;
    }

    @Override
    public final Object get() {
        Object object = this.instance;
        // The fast path reads the volatile field without locking; only callers that see
        // UNINITIALIZED take the monitor.
        if (object == UNINITIALIZED) {
            DoubleCheck doubleCheck = this;
            synchronized (doubleCheck) {
                object = this.instance;
                if (object == UNINITIALIZED) {
                    object = this.factory.get();
                    // Reading instance again catches a factory that re-entered get() and stored a
                    // different object during its own call.
                    Object object2 = this.instance;
                    if (object2 != UNINITIALIZED && object2 != object) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + object2 + " & " + object + ". This is likely due to a circular dependency.");
                    }
                    this.instance = object;
                    // The factory is dropped once a value is stored, because it is never called
                    // again.
                    this.factory = null;
                }
            }
        }
        return object;
    }
}
