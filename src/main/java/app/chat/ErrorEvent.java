/*
 * Stream event pairing a numeric code with a message. Two events are equal when both match, and
 * message must be non-null for equals and hashCode. Hash example: code 5 and message hash h give
 * 155 + h.
 */
package app.chat;

public final class ErrorEvent extends StreamEvent {
    public final int code;
    public final String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ErrorEvent && this.code == ((ErrorEvent) other).code && this.message.equals(((ErrorEvent) other).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(this.code) * 31) + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "Error(code=" + this.code + ", message=" + this.message + ")";
    }
}
