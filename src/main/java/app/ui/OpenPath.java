package app.ui;

/**
 * List action that opens a path. Equality and hash depend on the path alone.
 */
public final class OpenPath implements IconHolder {
    public final String path;

    public OpenPath(String str) {
        this.path = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenPath) && this.path.equals(((OpenPath) obj).path);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public final String toString() {
        return "Open(path=" + this.path + ")";
    }
}
