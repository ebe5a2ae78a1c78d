package app.ui;

import actions.Action;

/**
 * Action for one suggestion. Two instances are equal exactly when their suggestionId values match.
 */
public final class IgnoreSuggestion extends Action {
    public final int suggestionId;

    public IgnoreSuggestion(int suggestionId) {
        // Always passes 5 to Action, whatever the id.
        super(5);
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
