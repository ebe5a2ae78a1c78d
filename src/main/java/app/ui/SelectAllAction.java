/*
 * Stateless PrivacyVaultEvent singleton. Any two SelectAllAction objects are equal and share one
 * constant hashCode.
 */
package app.ui;

public final class SelectAllAction extends PrivacyVaultEvent {
    public static final SelectAllAction INSTANCE = new SelectAllAction();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SelectAllAction);
    }

    @Override
    public final int hashCode() {
        return 1303337804;
    }

    @Override
    public final String toString() {
        return "SelectAll";
    }
}
