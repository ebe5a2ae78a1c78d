package app.ui;

import math.MathUtils;
import work.ComposeNodeHelper;

public final class AcceptSuggestion extends MathUtils {
    public final int suggestionId;

    public AcceptSuggestion(int suggestionId) {
        // Equality and hash use only suggestionId. The value passed to the superclass takes no
        // part in them.
        super(5);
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
        return this.suggestionId == ((AcceptSuggestion) obj).suggestionId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.suggestionId);
    }

    public final String toString() {
        return ComposeNodeHelper.concatInt(this.suggestionId, "AcceptSuggestion(suggestionId=", ")");
    }
}
