/*
 * UI state for a failed download that carries a message and has value equality on that message.
 */
package app.ui.screen;

public final class DownloadFailed extends UiState {
    public final String message;

    public DownloadFailed(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DownloadFailed) {
            // equals and hashCode both call methods on message, so a null message throws
            // NullPointerException there.
            return this.message.equals(((DownloadFailed) obj).message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "DownloadFailed(message=" + this.message + ")";
    }
}
