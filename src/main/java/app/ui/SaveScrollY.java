/*
 * A ReaderEvent that carries one scroll offset and is compared by value. hashCode is the offset
 * itself, so SaveScrollY(120) equals any other SaveScrollY(120), hashes to 120 and prints as
 * "SaveScrollY(scrollY=120)".
 */
package app.ui;

public final class SaveScrollY implements ReaderEvent {
    public final int scrollY;

    public SaveScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaveScrollY)) {
            return false;
        }
        SaveScrollY other = (SaveScrollY) o;
        return scrollY == other.scrollY;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(scrollY);
    }

    @Override
    public final String toString() {
        return "SaveScrollY(scrollY=" + scrollY + ")";
    }
}
