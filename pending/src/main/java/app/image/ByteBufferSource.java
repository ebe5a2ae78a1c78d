/*
 * Adapts a ByteBuffer to the s0 source interface, handing its bytes to a k_2 sink in chunks of at
 * most byteCount, with no timeout and a no-op close.
 */
package app.image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import oc.k_2;
import oc.s0;
import oc.v0_2;

public final class ByteBufferSource implements s0 {
    public final ByteBuffer buffer;
    public final int limit;

    public ByteBufferSource(ByteBuffer byteBuffer) {
        // slice() starts a view at the input's position, so limit counts only the remaining bytes
        // and reading leaves the caller's position alone.
        this.buffer = byteBuffer.slice();
        this.limit = this.buffer.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(k_2 sink, long byteCount) {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.position() == this.limit) {
            return -1L;
        }
        // Caps the view at position + byteCount, e.g. position 40, byteCount 100, capacity 50
        // gives limit 50.
        int end = (int) (byteBuffer.position() + byteCount);
        int i = this.limit;
        ((Buffer) byteBuffer).limit(end <= i ? end : i);
        return sink.write(byteBuffer);
    }

    @Override
    public final v0_2 timeout() {
        return v0_2.NONE;
    }
}
