/*
 * Stateless SelectionAction with one shared INSTANCE; any two StartScan objects are equal, share a
 * fixed hash code and print as StartScan.
 */
package app.ui;


public final class StartScan implements SelectionAction {
    public static final StartScan INSTANCE = new StartScan();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StartScan)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 2085731564;
    }

    @Override
    public final String toString() {
        return "StartScan";
    }
}
