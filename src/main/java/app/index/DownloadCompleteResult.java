/*
 * Singleton download state reporting that both model files are present.
 */
package app.index;

/** Both files of the document model are on disk. */
public final class DownloadCompleteResult extends DownloadState {
    public static final DownloadCompleteResult INSTANCE = new DownloadCompleteResult();
}
