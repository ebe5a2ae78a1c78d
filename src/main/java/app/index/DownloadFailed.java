/*
 * Failed download state carrying an error message; two instances are equal when their messages are
 * equal, and toString prints Failed(error=...).
 */
package app.index;


public final class DownloadFailed extends DownloadState {
    public final String error;

    public DownloadFailed(String error) {
        this.error = error;
    }

    /**
     * error must be non-null, since equals and hashCode call methods on it.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DownloadFailed) {
                DownloadFailed other = (DownloadFailed) o;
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
