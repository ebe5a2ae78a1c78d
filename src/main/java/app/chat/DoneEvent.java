/*
 * Stream event carrying one finish reason. equals and hashCode compare only that string, which
 * must be non-null for them to work. toString prints Done(finishReason=...).
 */
package app.chat;

public final class DoneEvent extends StreamEvent {
    public final String finishReason;

    public DoneEvent(String finishReason) {
        this.finishReason = finishReason;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof DoneEvent && this.finishReason.equals(((DoneEvent) other).finishReason);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.finishReason.hashCode();
    }

    @Override
    public String toString() {
        return "Done(finishReason=" + this.finishReason + ")";
    }
}
