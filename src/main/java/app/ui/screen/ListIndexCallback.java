/*
 * Reads the list element at a boxed numeric index and returns null; all four kinds do the same
 * thing. The element read is discarded, so the result a caller can observe is null, or an
 * IndexOutOfBoundsException for an index outside the list.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

public final class ListIndexCallback implements Function1 {
    public final int kind;
    public final java.util.List items;

    public ListIndexCallback(java.util.List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        java.util.List list = this.items;
        switch (i) {
            case 0:
                // intValue truncates toward zero, so a Double 1.9 reads index 1.
                int intValue = ((Number) obj).intValue();
                list.get(intValue);
                return null;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                list.get(intValue2);
                return null;
            case 2:
                int intValue3 = ((Number) obj).intValue();
                list.get(intValue3);
                return null;
            default:
                int intValue4 = ((Number) obj).intValue();
                list.get(intValue4);
                return null;
        }
    }
}
