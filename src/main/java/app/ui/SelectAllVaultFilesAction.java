/*
 * Stateless PrivacyVaultEvent singleton. equals accepts any SelectAllVaultFilesAction and hashCode
 * is a fixed constant, so all instances compare equal.
 */
package app.ui;

public final class SelectAllVaultFilesAction extends PrivacyVaultEvent {
    public static final SelectAllVaultFilesAction INSTANCE = new SelectAllVaultFilesAction();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SelectAllVaultFilesAction);
    }

    @Override
    public final int hashCode() {
        return -1845415983;
    }

    @Override
    public final String toString() {
        return "SelectAllVaultFiles";
    }
}
