/*
 * Stateless PrivacyVaultEvent with one shared INSTANCE; any two DeselectAllVaultFiles objects are
 * equal, share a fixed hash code and print as DeselectAllVaultFiles.
 */
package app.ui;

public final class DeselectAllVaultFiles extends PrivacyVaultEvent {
    public static final DeselectAllVaultFiles INSTANCE = new DeselectAllVaultFiles();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeselectAllVaultFiles)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -207363088;
    }

    @Override
    public final String toString() {
        return "DeselectAllVaultFiles";
    }
}
