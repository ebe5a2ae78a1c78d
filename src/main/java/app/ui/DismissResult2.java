/*
 * PrivacyVaultEvent with no data and a shared INSTANCE; instances are equal by type, hash to one
 * fixed value, and toString reports "DismissResult".
 */
package app.ui;

public final class DismissResult2 extends PrivacyVaultEvent {
    public static final DismissResult2 INSTANCE = new DismissResult2();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DismissResult2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -125510642;
    }

    @Override
    public final String toString() {
        return "DismissResult";
    }
}
