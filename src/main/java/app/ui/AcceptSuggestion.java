/*
 * An immutable SmartCleanAction that carries only the id of the suggestion it refers to; equality,
 * hash code and printed form all come from that one int.
 */
package app.ui;

public final class AcceptSuggestion implements SmartCleanAction {
    public final int suggestionId;

    public AcceptSuggestion(int suggestionId) {
        // Equality and hash use only suggestionId.
        this.suggestionId = suggestionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AcceptSuggestion)) {
            return false;
        }
        // instanceof already returns false for null, so no separate null check is needed; for
        // example AcceptSuggestion(7) equals another AcceptSuggestion(7) but not
        // AcceptSuggestion(8).
        return this.suggestionId == ((AcceptSuggestion) obj).suggestionId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.suggestionId);
    }

    public final String toString() {
        return "AcceptSuggestion(suggestionId=" + this.suggestionId + ")";
    }
}
