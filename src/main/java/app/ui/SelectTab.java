/*
 * ReadingCompanionAction carrying a tab index; equality and hash depend on the index alone, so
 * SelectTab(2) equals any other SelectTab(2).
 */
package app.ui;

public final class SelectTab extends ReadingCompanionAction {
    public final int index;

    public SelectTab(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SelectTab)) return false;
        return this.index == ((SelectTab) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "SelectTab(index=" + this.index + ")";
    }
}
