/*
 * PrivacyVaultEvent asking for the move action; all instances are equal by type, share
 * TransferMode.MOVE's hash, and toString names that mode.
 */
package app.ui;

public final class ExecuteMove extends PrivacyVaultEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExecuteMove)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return TransferMode.MOVE.hashCode();
    }

    @Override
    public final String toString() {
        return "Execute(action=" + TransferMode.MOVE + ")";
    }
}
