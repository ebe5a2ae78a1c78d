/*
 * A PrivacyVaultEvent carrying one int index; events with equal indexes are equal and hash alike.
 */
package app.ui;


public final class ToggleVaultFile extends PrivacyVaultEvent {
    public final int index;

    public ToggleVaultFile(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleVaultFile)) {
            return false;
        }
        // A ToggleItem with the same index is not equal, because instanceof checks for this class;
        // the index is not range-checked.
        return this.index == ((ToggleVaultFile) obj).index;
    }

    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        return "ToggleVaultFile(index=" + this.index + ")";
    }
}
