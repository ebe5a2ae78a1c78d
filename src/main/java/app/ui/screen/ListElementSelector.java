/*
 * Maps a boxed numeric index to a list element. Kind 0 returns the String at that index, kinds 1
 * to 28 read the element and return null, and any other kind returns the element as a Long. The
 * index goes through Number.intValue, so a Long 3 and a Double 3.7 both read index 3. Every kind
 * calls list.get, so an index outside the list throws in each case.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

public final class ListElementSelector implements Function1 {
    /**
     * Selects the case in invoke; values of 29 and above, and negative values, take the default
     * branch, which returns a Long.
     */
    public final int kind;
    /**
     * List read by index. The reference is stored directly, so later changes to the caller's list
     * show up in later calls.
     */
    public final java.util.List items;

    public ListElementSelector(int i, java.util.List list, Function1 function1) {
        this.kind = i;
        this.items = list;
    }

    public ListElementSelector(java.util.List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        java.util.List list = this.items;
        switch (i) {
            case 0:
                int intValue = ((Number) obj).intValue();
                // The cast fails with ClassCastException for any other element type, and
                // getClass() rejects a null element with NullPointerException.
                String str = (String) list.get(intValue);
                str.getClass();
                return str;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                // The element is read and discarded. The call still throws
                // IndexOutOfBoundsException for an index below 0 or at or past the size, for
                // example index 5 in a five-element list.
                list.get(intValue2);
                return null;
            case 2:
                int intValue3 = ((Number) obj).intValue();
                list.get(intValue3);
                return null;
            case 3:
                int intValue4 = ((Number) obj).intValue();
                list.get(intValue4);
                return null;
            case 4:
                int intValue5 = ((Number) obj).intValue();
                list.get(intValue5);
                return null;
            case 5:
                int intValue6 = ((Number) obj).intValue();
                list.get(intValue6);
                return null;
            case 6:
                int intValue7 = ((Number) obj).intValue();
                list.get(intValue7);
                return null;
            case 7:
                int intValue8 = ((Number) obj).intValue();
                list.get(intValue8);
                return null;
            case 8:
                int intValue9 = ((Number) obj).intValue();
                list.get(intValue9);
                return null;
            case 9:
                int intValue10 = ((Number) obj).intValue();
                list.get(intValue10);
                return null;
            case 10:
                int intValue11 = ((Number) obj).intValue();
                list.get(intValue11);
                return null;
            case 11:
                int intValue12 = ((Number) obj).intValue();
                list.get(intValue12);
                return null;
            case 12:
                int intValue13 = ((Number) obj).intValue();
                list.get(intValue13);
                return null;
            case 13:
                int intValue14 = ((Number) obj).intValue();
                list.get(intValue14);
                return null;
            case 14:
                int intValue15 = ((Number) obj).intValue();
                list.get(intValue15);
                return null;
            case 15:
                int intValue16 = ((Number) obj).intValue();
                list.get(intValue16);
                return null;
            case 16:
                int intValue17 = ((Number) obj).intValue();
                list.get(intValue17);
                return null;
            case 17:
                int intValue18 = ((Number) obj).intValue();
                list.get(intValue18);
                return null;
            case 18:
                int intValue19 = ((Number) obj).intValue();
                list.get(intValue19);
                return null;
            case 19:
                int intValue20 = ((Number) obj).intValue();
                list.get(intValue20);
                return null;
            case 20:
                int intValue21 = ((Number) obj).intValue();
                list.get(intValue21);
                return null;
            case 21:
                int intValue22 = ((Number) obj).intValue();
                list.get(intValue22);
                return null;
            case 22:
                int intValue23 = ((Number) obj).intValue();
                list.get(intValue23);
                return null;
            case 23:
                int intValue24 = ((Number) obj).intValue();
                list.get(intValue24);
                return null;
            case 24:
                int intValue25 = ((Number) obj).intValue();
                list.get(intValue25);
                return null;
            case 25:
                int intValue26 = ((Number) obj).intValue();
                list.get(intValue26);
                return null;
            case 26:
                int intValue27 = ((Number) obj).intValue();
                list.get(intValue27);
                return null;
            case 27:
                int intValue28 = ((Number) obj).intValue();
                list.get(intValue28);
                return null;
            case 28:
                int intValue29 = ((Number) obj).intValue();
                list.get(intValue29);
                return null;
            default:
                int intValue30 = ((Number) obj).intValue();
                // The element must be a Long. longValue() throws NullPointerException on a null
                // entry, and the boxed Long itself is returned, so 42L at index 0 returns 42L.
                Long l = (Long) list.get(intValue30);
                l.longValue();
                return l;
        }
    }
}
