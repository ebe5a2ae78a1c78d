/*
 * Stateless PrivacyVaultEvent with one shared INSTANCE; any two ClearPassword objects are equal,
 * share a fixed hash code and print as ClearPassword.
 */
package app.ui;

public final class ClearPassword extends PrivacyVaultEvent {
    public static final ClearPassword INSTANCE = new ClearPassword();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ClearPassword)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 212417743;
    }

    @Override
    public final String toString() {
        return "ClearPassword";
    }
}
