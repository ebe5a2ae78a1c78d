/*
 * Stream event carrying one text string. Events with equal text are equal and hash alike, text
 * must be non-null, and toString prints TextDelta(text=...).
 */
package app.chat;

public final class TextDeltaEvent extends StreamEvent {
    public final String text;

    public TextDeltaEvent(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof TextDeltaEvent && this.text.equals(((TextDeltaEvent) other).text);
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
