/*
 * Stateless ReadingCompanionAction with one shared INSTANCE; any two NavigateToSettings2 objects
 * are equal and share a fixed hash code, and toString prints NavigateToSettings.
 */
package app.ui;

public final class NavigateToSettings2 extends ReadingCompanionAction {
    public static final NavigateToSettings2 INSTANCE = new NavigateToSettings2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigateToSettings2)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -854013550;
    }

    @Override
    public final String toString() {
        return "NavigateToSettings";
    }
}
