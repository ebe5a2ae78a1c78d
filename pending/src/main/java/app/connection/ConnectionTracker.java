/*
 * Binds and unbinds Android services for a caller-supplied connection object. bind first refuses a
 * target whose installed package carries the flag the log message calls STOPPED. It then binds
 * through the executor overload when an executor is given and through the plain overload
 * otherwise. unbind swallows the exceptions unbindService can raise, so it can be called on a
 * connection that may not be bound.
 */
package app.connection;

public final class ConnectionTracker {
    public static volatile app.connection.ConnectionTracker instance;
    public static final java.lang.Object LOCK;
    static {
        LOCK = new java.lang.Object();
    }

    public ConnectionTracker() {
        super();
    }

    public final void unbind(android.content.Context context, app.service.ErrorEvent error) {
        // Failures while unbinding are ignored.
        try {
            context.unbindService(error);
        } catch (java.lang.IllegalArgumentException ignored) {
        } catch (java.lang.IllegalStateException ignored) {
        } catch (java.util.NoSuchElementException ignored) {
        }
    }

    public final boolean bind(android.content.Context context, java.lang.String name, android.content.Intent service, app.service.ErrorEvent error, java.util.concurrent.Executor executor) {
        android.content.ComponentName componentName = service.getComponent();
        // An intent with no explicit component skips the package check and goes straight to
        // binding.
        if (componentName != null) {
            java.lang.String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package lookup throws NameNotFoundException, the check is skipped and the
            // bind below is still attempted.
            try {
                if ((app.wrappers.ApkDownloader.get(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    android.util.Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException unused) {
            }
        }
        // Both paths pass the same flag value, 4225; only the overload differs.
        boolean hasExecutor = executor != null;
        if (hasExecutor) {
            return context.bindService(service, 4225, executor, error);
        }
        return context.bindService(service, error, 4225);
    }
}
