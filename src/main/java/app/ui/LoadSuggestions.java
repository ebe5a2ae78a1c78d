/*
 * A SmartCleanAction reached through INSTANCE. The int constructor argument is not kept, so all
 * instances are equal, hash to one constant and print as "LoadSuggestions".
 */
package app.ui;

public final class LoadSuggestions implements SmartCleanAction {
    public static final LoadSuggestions INSTANCE = new LoadSuggestions(5);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadSuggestions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 178756326;
    }

    @Override
    public final String toString() {
        return "LoadSuggestions";
    }

    public LoadSuggestions(int i) {
    }
}
