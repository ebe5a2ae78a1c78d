/*
 * Stateless PrivacyVaultEvent singleton. Every StartScanAction equals every other and returns the
 * same constant hashCode.
 */
package app.ui;

public final class StartScanAction extends PrivacyVaultEvent {
    public static final StartScanAction INSTANCE = new StartScanAction();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof StartScanAction);
    }

    @Override
    public final int hashCode() {
        return 890011206;
    }

    @Override
    public final String toString() {
        return "StartScan";
    }
}
