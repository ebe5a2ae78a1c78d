/*
 * Failed parse state carrying an error message. Equality and hash use only that message, and
 * toString prints Failed(error=...), the same text DownloadFailed prints.
 */
package app.index;

public final class ParseFailed extends ParseState {
    public final String error;

    public ParseFailed(String error) {
        this.error = error;
    }

    /**
     * error must be non-null, as equals and hashCode call methods on it.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ParseFailed) {
                ParseFailed other = (ParseFailed) o;
                if (this.error.equals(other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(error=" + this.error + ")";
    }
}
