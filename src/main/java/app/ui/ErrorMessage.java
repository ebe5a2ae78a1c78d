/*
 * MessageItem carrying one text; two items are equal when their texts are equal, and the hash is
 * the text's hash so the two agree.
 */
package app.ui;



public final class ErrorMessage extends MessageItem {
    public final String text;

    public ErrorMessage(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ErrorMessage) && this.text.equals(((ErrorMessage) obj).text);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null text makes this and equals throw NullPointerException.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(text=" + this.text + ")";
    }
}
