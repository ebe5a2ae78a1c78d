/*
 * Stateless PrivacyVaultEvent with one shared INSTANCE; any two DeleteSelected objects are equal,
 * share a fixed hash code and print as DeleteSelected.
 */
package app.ui;

public final class DeleteSelected extends PrivacyVaultEvent {
    public static final DeleteSelected INSTANCE = new DeleteSelected();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeleteSelected)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -527919745;
    }

    @Override
    public final String toString() {
        return "DeleteSelected";
    }
}
