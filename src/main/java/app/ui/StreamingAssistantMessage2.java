/*
 * A ChatMessage holding text and printed as StreamingAssistant(text=...). Because equals checks
 * this exact final class, it never equals an AssistantMessage with the same text.
 */
package app.ui;

public final class StreamingAssistantMessage2 extends ChatMessage {
    public final String text;

    public StreamingAssistantMessage2(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StreamingAssistantMessage2) {
            // Compares text by content; a null text on this side would make equals and hashCode
            // throw.
            return this.text.equals(((StreamingAssistantMessage2) obj).text);
        }
        return false;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "StreamingAssistant(text=" + this.text + ")";
    }
}
