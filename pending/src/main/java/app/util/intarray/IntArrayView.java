/*
 * A fixed-size List view of the ints from start (inclusive) to end (exclusive) of a shared array,
 * boxing on read and unboxing on write. set writes straight into that array, and subList returns
 * another view on the same array. Changes made through one view therefore show in every view and
 * in the array. Two views compare element by element using their own offsets, while any other list
 * falls back to AbstractList.equals.
 */
package app.util.intarray;

public final class IntArrayView extends java.util.AbstractList implements java.util.RandomAccess, java.io.Serializable {
    public final int[] array;
    public final int start;

    public final int end;
    public IntArrayView(int[] array, int start, int end) {
        super();
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(java.lang.Object obj) {
        if ((obj instanceof Integer)) {
            return indexOf(obj) != -1;
        }
        return false;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof app.util.intarray.IntArrayView)) {
            return super.equals(obj);
        }
        app.util.intarray.IntArrayView other = (app.util.intarray.IntArrayView) obj;
        int i = size();
        if (other.size() != i) {
            return false;
        }
        int i2 = 0;
        while (i2 < i) {
            // Each side adds its own start, so views at different offsets of different arrays can
            // still be equal.
            if (array[start + i2] != other.array[other.start + i2]) {
                return false;
            }
            i2++;
        }
        return true;
    }

    @Override
    public final java.lang.Object get(int index) {
        app.checks.ChangeCounter.checkElementIndex(index, size());
        // index is relative to the view; with start 3, get(0) reads array[3].
        return Integer.valueOf(array[index + start]);
    }

    @Override
    public final int hashCode() {
        // Hashes only the viewed range with the List.hashCode formula, so the result agrees with
        // equals against other lists.
        int hash = 1;
        int i = start;
        while (i < end) {
            hash = (hash * 31) + array[i];
            i++;
        }
        return hash;
    }

    @Override
    public final int indexOf(java.lang.Object obj) {
        if ((obj instanceof Integer)) {
            int value = (Integer) obj;
            // Scans absolute positions and converts a hit back to a view index: with start 2 and
            // the value first found at array[4], the result is 2.
            int i = start;
            while (true) {
                if (i >= end) {
                    i = -1;
                    break;
                }
                if (array[i] == value) {
                    break;
                }
                i++;
            }
            if (i >= 0) {
                return i - start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // The view is treated as never empty: subList hands back Collections.EMPTY_LIST instead of
        // building an empty view, and toString reads array[start] without a size check.
        return false;
    }

    @Override
    public final int lastIndexOf(java.lang.Object obj) {
        if ((obj instanceof Integer)) {
            int value = (Integer) obj;
            // Walks from end - 1 down to start, so the last match in the range is found first.
            int i = end - 1;
            while (true) {
                if (i < start) {
                    i = -1;
                    break;
                }
                if (array[i] == value) {
                    break;
                }
                i--;
            }
            if (i >= 0) {
                return i - start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final java.lang.Object set(int index, java.lang.Object element) {
        Integer num = (Integer) element;
        app.checks.ChangeCounter.checkElementIndex(index, size());
        int position = index + start;
        // The old value is read before the write so it can be returned, as List.set requires.
        int previous = array[position];
        // Rejects null elements.
        num.getClass();
        array[position] = num;
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return end - start;
    }

    @Override
    public final java.util.List subList(int fromIndex, int toIndex) {
        app.checks.ChangeCounter.checkPositionIndexes(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return java.util.Collections.EMPTY_LIST;
        }
        // Indexes are shifted by this view's start: with start 3, subList(1, 4) covers array[4] to
        // array[6].
        return new app.util.intarray.IntArrayView(array, fromIndex + start, start + toIndex);
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[');
        builder.append(array[start]);
        int i = start + 1;
        while (i < end) {
            int next = i + 1;
            builder.append(", ");
            builder.append(array[i]);
            i = next;
        }
        builder.append(']');
        return builder.toString();
    }
}
