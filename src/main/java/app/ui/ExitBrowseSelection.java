/*
 * PrivacyVaultEvent with no data and a shared INSTANCE; any two instances are equal by type, and
 * the fixed hashCode matches that equality.
 */
package app.ui;

public final class ExitBrowseSelection extends PrivacyVaultEvent {
    public static final ExitBrowseSelection INSTANCE = new ExitBrowseSelection();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitBrowseSelection)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1224894293;
    }

    @Override
    public final String toString() {
        return "ExitBrowseSelection";
    }
}
