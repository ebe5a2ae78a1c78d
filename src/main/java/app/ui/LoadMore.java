/*
 * An UpdateEvent holding one int, fromLine; equality, hash code and printing use only that int.
 */
package app.ui;


public final class LoadMore implements UpdateEvent {
    public final int fromLine;

    public LoadMore(int fromLine) {
        this.fromLine = fromLine;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadMore)) {
            return false;
        }
        // For example LoadMore(40) equals LoadMore(40) but not LoadMore(41); the value is not
        // range-checked.
        return this.fromLine == ((LoadMore) obj).fromLine;
    }

    public final int hashCode() {
        return Integer.hashCode(this.fromLine);
    }

    public final String toString() {
        return "LoadMore(fromLine=" + this.fromLine + ")";
    }
}
