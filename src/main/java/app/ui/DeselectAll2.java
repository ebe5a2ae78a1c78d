/*
 * Stateless PrivacyVaultEvent with one shared INSTANCE; any two DeselectAll2 objects are equal and
 * share a fixed hash code, and toString prints DeselectAll.
 */
package app.ui;

public final class DeselectAll2 extends PrivacyVaultEvent {
    public static final DeselectAll2 INSTANCE = new DeselectAll2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeselectAll2)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1205872085;
    }

    @Override
    public final String toString() {
        return "DeselectAll";
    }
}
