/*
 * A SmartCleanAction that carries one suggestion id. Two instances are equal exactly when their
 * ids match. Integer.hashCode returns the id itself, and toString shows the id, so instances
 * behave as values in sets, maps and state comparisons.
 */
package app.ui;

public final class IgnoreSuggestion implements SmartCleanAction {
    public final int suggestionId;

    public IgnoreSuggestion(int suggestionId) {
        this.suggestionId = suggestionId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IgnoreSuggestion)) {
            return false;
        }
        IgnoreSuggestion other = (IgnoreSuggestion) o;
        return suggestionId == other.suggestionId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(suggestionId);
    }

    @Override
    public final String toString() {
        return "IgnoreSuggestion(suggestionId=" + suggestionId + ")";
    }
}
