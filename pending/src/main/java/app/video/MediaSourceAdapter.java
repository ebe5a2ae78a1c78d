/*
 * Exposes a MediaDataSource as a sequential io Source. A cursor, position, moves from zero toward
 * the size fetched once at construction. Each read copies one chunk through a temporary array into
 * the sink, and close passes straight through to the data source. The source has no timeout.
 */
package app.video;

import android.media.MediaDataSource;

import io.Buffer;
import io.Source;
import io.Timeout;

import java.io.IOException;

public final class MediaSourceAdapter implements Source {
    public final MediaDataSource mediaDataSource;
    public long position;
    public final long size;

    public MediaSourceAdapter(MediaDataSource mediaDataSource) {
        try {
            this.mediaDataSource = mediaDataSource;
            this.size = this.mediaDataSource.getSize();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() throws IOException {
        this.mediaDataSource.close();
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            if (this.position >= this.size) {
                return -1L;
            } else {
                // The chunk is capped at the bytes left: with size 100, position 90 and byteCount
                // 8192, it reads 10.
                int bytesToRead = (int) Math.min(byteCount, this.size - this.position);
                byte[] tempBuffer = new byte[bytesToRead];
                int bytesRead = this.mediaDataSource.readAt(this.position, tempBuffer, 0, bytesToRead);
                this.position += bytesRead;
                sink.write(tempBuffer, 0, bytesRead);
                return (long) bytesRead;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged, and
        // the declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
