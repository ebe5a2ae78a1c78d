/*
 * Immutable label and prompt pair. Equality compares both strings, hashCode is 31 times the label
 * hash plus the prompt hash, and both fields must be non-null for equals and hashCode to work.
 */
package app.chat;

public final class QuickCommand {
    public final String label;
    public final String prompt;

    public QuickCommand(String label, String prompt) {
        this.label = label;
        this.prompt = prompt;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof QuickCommand && label.equals(((QuickCommand) other).label) && prompt.equals(((QuickCommand) other).prompt);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (label.hashCode() * 31) + prompt.hashCode();
    }

    @Override
    public String toString() {
        return "QuickCommand(label=" + label + ", prompt=" + prompt + ")";
    }
}
