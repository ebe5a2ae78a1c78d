/*
 * IconHolder value holding one int index. Instances with the same index are equal and share a
 * hashCode. For example, SwipeToIndex(3) equals another SwipeToIndex(3) and prints as
 * SwipeTo(index=3).
 */
package app.ui;

public final class SwipeToIndex implements IconHolder {
    public final int index;

    public SwipeToIndex(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SwipeToIndex) && this.index == ((SwipeToIndex) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "SwipeTo(index=" + this.index + ")";
    }
}
