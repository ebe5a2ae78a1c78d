/*
 * A value type whose instances all compare equal, since equals checks only the class and ignores
 * the value passed to the superclass. INSTANCE is the shared one, built with 5.
 */
package app.ui;

public final class DismissError2 extends app.functions.MathUtils {
    public static final app.ui.DismissError2 INSTANCE = new app.ui.DismissError2(5);

    public DismissError2(int value) {
        super(value);
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.ui.DismissError2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1431074303;
    }

    @Override
    public final java.lang.String toString() {
        return "DismissError";
    }
}
