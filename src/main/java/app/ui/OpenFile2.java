/*
 * An UpdateEvent carrying one path. It equals another OpenFile2 with an equal path, hashes by the
 * path alone and prints as OpenFile(path=...).
 */
package app.ui;

public final class OpenFile2 implements app.ui.UpdateEvent {
    public final java.lang.String path;

    public OpenFile2(java.lang.String path) {
        super();
        this.path = path;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.ui.OpenFile2)) {
            return false;
        }
        // path must not be null, since equals and hashCode call methods on it.
        return path.equals(((app.ui.OpenFile2) other).path);
    }

    @Override
    public final int hashCode() {
        return path.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return "OpenFile(path=" + path + ")";
    }
}
