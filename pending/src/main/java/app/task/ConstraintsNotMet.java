/*
 * A ConstraintState that carries an int reason; two instances are equal exactly when their reasons
 * match.
 */
package app.task;

public final class ConstraintsNotMet extends ConstraintState {
    public final int reason;

    public ConstraintsNotMet(int i) {
        this.reason = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet) obj;
        return this.reason == constraintsNotMet.reason;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so reason 3 hashes to 3 and equal reasons
        // always hash alike, as equals requires.
        return Integer.hashCode(this.reason);
    }

    @Override // java.lang.Object
    public final String toString() {
        return androidx.compose.ui.focus.a_2.q(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
    }
}
