/*
 * A ChatMessage holding one assistant text, with equality, hash code and printed form all taken
 * from that text.
 */
package app.ui;

public final class AssistantMessage extends ChatMessage {
    public final String text;

    public AssistantMessage(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AssistantMessage) {
            // Compares text by content, so a null text on this side makes equals and hashCode
            // throw; a null argument simply yields false.
            return this.text.equals(((AssistantMessage) obj).text);
        }
        return false;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "Assistant(text=" + this.text + ")";
    }
}
