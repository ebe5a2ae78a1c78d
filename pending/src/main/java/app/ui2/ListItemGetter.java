/*
 * Looks up the list element at the index given as a Number and returns null rather than the
 * element. Both kind values behave identically, and an index outside the list throws
 * IndexOutOfBoundsException.
 */
package app.ui2;

import java.util.ArrayList;

public final class ListItemGetter implements mb.c_2 {
    public final int kind;
    public final ArrayList items;

    public ListItemGetter(ArrayList list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.items.get(((Number) obj).intValue());
                return null;
            default:
                this.items.get(((Number) obj).intValue());
                return null;
        }
    }
}
