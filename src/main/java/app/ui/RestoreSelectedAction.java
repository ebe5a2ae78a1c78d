/*
 * Stateless PrivacyVaultEvent singleton. equals accepts any RestoreSelectedAction and hashCode is
 * a fixed constant, so every instance compares as one value.
 */
package app.ui;

public final class RestoreSelectedAction extends PrivacyVaultEvent {
    public static final RestoreSelectedAction INSTANCE = new RestoreSelectedAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RestoreSelectedAction) && true;
    }

    @Override
    public final int hashCode() {
        return 1266723408;
    }

    @Override
    public final String toString() {
        return "RestoreSelected";
    }
}
