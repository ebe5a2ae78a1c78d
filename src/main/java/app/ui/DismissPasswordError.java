/*
 * PrivacyVaultEvent with no data and a shared INSTANCE; any two instances compare equal by type,
 * and the fixed hashCode keeps hashing consistent with that equality.
 */
package app.ui;

public final class DismissPasswordError extends PrivacyVaultEvent {
    public static final DismissPasswordError INSTANCE = new DismissPasswordError();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DismissPasswordError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 204757788;
    }

    @Override
    public final String toString() {
        return "DismissPasswordError";
    }
}
