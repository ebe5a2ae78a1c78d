/*
 * Wraps a MediaDataSource as a ChangeCounter so the video decoder can hand it straight to
 * MediaMetadataRetriever.
 */
package app.video;

import android.media.MediaDataSource;

import source.ChangeCounter;

public final class MediaDataSourceContent extends ChangeCounter {
    public final MediaDataSource dataSource;

    public MediaDataSourceContent(MediaDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
