/*
 * UiState that carries an error message. Equality is based only on that message: two ErrorState
 * objects with equal messages are equal and hash alike.
 */
package app.ui.screen;

public final class ErrorState extends UiState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ErrorState) {
            // A null message makes equals and hashCode throw NullPointerException.
            return this.message.equals(((ErrorState) other).message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
