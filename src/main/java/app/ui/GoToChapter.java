/*
 * A ReaderEvent carrying one chapter index; two events with the same index are equal and hash
 * alike.
 */
package app.ui;

public final class GoToChapter implements ReaderEvent {
    public final int index;

    public GoToChapter(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToChapter)) {
            return false;
        }
        // No range check is made, so negative or out-of-range indexes are stored as given and
        // compared as plain ints.
        return this.index == ((GoToChapter) obj).index;
    }

    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        return "GoToChapter(index=" + this.index + ")";
    }
}
