package app.index;

/**
 * Base type for the download states; it holds no data, and each subclass carries its own values.
 */
public abstract class DownloadState {
    /** No document model download has run yet. */
    public static final DownloadState Idle = new DownloadState() {};
}
