/*
 * Wraps an int array with element-wise equality, a list-style hash and a bracketed text form such
 * as [1, 2, 3]. The constructor keeps the given array itself rather than a copy, so size is fixed
 * but later writes to that array show up here.
 */
package app.util.intarray;

public final class ImmutableIntArray implements java.io.Serializable {
    public static final app.util.intarray.ImmutableIntArray EMPTY;
    public final int[] array;

    public final int size;

    static {
        EMPTY = new app.util.intarray.ImmutableIntArray(new int[0]);
    }

    public ImmutableIntArray(int[] array) {
        super();
        this.array = array;
        this.size = array.length;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof app.util.intarray.ImmutableIntArray)) {
            return false;
        }
        app.util.intarray.ImmutableIntArray other = (app.util.intarray.ImmutableIntArray) obj;
        // Different lengths end the comparison before any element is read.
        if (other.size != size) {
            return false;
        }
        int i = 0;
        while (i < size) {
            app.checks.ChangeCounter.checkElementIndex(i, size);
            int element = array[i];
            app.checks.ChangeCounter.checkElementIndex(i, other.size);
            if (element != other.array[i]) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        int i = 0;
        while (i < size) {
            // This is the same 31-based fold as List.hashCode: for [1, 2] the hash goes 1, then
            // 32, then 32*31+2 = 994.
            hash = (hash * 31) + array[i];
            i++;
        }
        return hash;
    }

    @Override
    public final java.lang.String toString() {
        if (size == 0) {
            return "[]";
        }
        // Five chars per element is only a starting capacity; the builder grows if the numbers are
        // longer, and the empty case was handled above so array[0] exists.
        StringBuilder builder = new StringBuilder(size * 5);
        builder.append('[');
        builder.append(array[0]);
        int i = 1;
        while (i < size) {
            int next = i + 1;
            builder.append(", ");
            builder.append(array[i]);
            i = next;
        }
        builder.append(']');
        return builder.toString();
    }
}
