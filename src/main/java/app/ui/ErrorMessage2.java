/*
 * A ChatMessage carrying error text; equality, hash code and the printed form Error(text=...) all
 * come from that text alone.
 */
package app.ui;

public final class ErrorMessage2 extends ChatMessage {
    public final String text;

    public ErrorMessage2(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorMessage2) {
            // Compares text by content, so a null text on this side would make equals and hashCode
            // throw.
            return this.text.equals(((ErrorMessage2) obj).text);
        }
        return false;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "Error(text=" + this.text + ")";
    }
}
