/*
 * Unchecked SecurityException that LocalStorageProvider.resolve throws for Android/data and
 * Android/obb paths.
 */
package app.documents;

public final class RestrictedAccessException extends SecurityException {
    public RestrictedAccessException(String str) {
        super(str);
    }
}
