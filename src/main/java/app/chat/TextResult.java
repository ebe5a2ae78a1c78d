/*
 * Chat result holding one text string; equality and hashCode depend only on that string, which
 * must be non-null.
 */
package app.chat;

public final class TextResult extends ChatResult {
    public final String text;

    public TextResult(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof TextResult && this.text.equals(((TextResult) other).text);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return "TextDelta(text=" + this.text + ")";
    }
}
