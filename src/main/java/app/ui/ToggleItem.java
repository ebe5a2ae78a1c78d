/*
 * A PrivacyVaultEvent carrying one int index; events with equal indexes are equal and hash alike.
 */
package app.ui;


public final class ToggleItem extends PrivacyVaultEvent {
    public final int index;

    public ToggleItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleItem)) {
            return false;
        }
        // A ToggleVaultFile with the same index is not equal, because instanceof checks for this
        // class.
        return this.index == ((ToggleItem) obj).index;
    }

    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        return "ToggleItem(index=" + this.index + ")";
    }
}
