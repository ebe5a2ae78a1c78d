/*
 * Stateless action with a shared INSTANCE; equals matches any CleanSelected2 by type, so all
 * instances are interchangeable, and the fixed hashCode stays consistent with that, while toString
 * reports "CleanSelected".
 */
package app.ui;

public final class CleanSelected2 implements ViewAction {
    public static final CleanSelected2 INSTANCE = new CleanSelected2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CleanSelected2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1640043241;
    }

    @Override
    public final String toString() {
        return "CleanSelected";
    }
}
