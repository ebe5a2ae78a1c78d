/*
 * Input buffer that records its release sequence and orders itself for the decoder's priority
 * queue.
 */
package app.caption.decoder;

import app.subtitle.SubtitleInputBuffer;

public final class CaptionInputBuffer extends SubtitleInputBuffer implements Comparable {
    public long sequence;

    // Buffers without flag 4 come first, then by time, then by queue order.
    @Override
    public final int compareTo(Object o) {
        CaptionInputBuffer other = (CaptionInputBuffer) o;
        if (hasFlag(4) != other.hasFlag(4)) {
            return !hasFlag(4) ? -1 : 1;
        }
        // A positive time difference sorts this buffer later, e.g. 300 against 100 gives 1; only
        // equal times fall through to the sequence comparison.
        long l = this.timeUs - other.timeUs;
        if (l == 0) {
            l = this.sequence - other.sequence;
            if (l == 0) {
                return 0;
            }
        }
        return l > 0 ? 1 : -1;
    }

    public CaptionInputBuffer(int flags) {
        super(flags);
    }
}
