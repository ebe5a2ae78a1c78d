/*
 * MessageItem that holds one text. Two instances are equal when their texts have the same string
 * content, and hashCode follows the text. A null text makes equals and hashCode throw
 * NullPointerException.
 */
package app.ui;



public final class StreamingAssistantMessage extends MessageItem {
    public final String text;

    public StreamingAssistantMessage(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StreamingAssistantMessage) && this.text.equals(((StreamingAssistantMessage) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "StreamingAssistant(text=" + this.text + ")";
    }
}
