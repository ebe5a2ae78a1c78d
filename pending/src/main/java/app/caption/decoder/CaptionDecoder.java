/*
 * Decodes captions from a fixed pool of ten input buffers and two output buffers. A caller takes
 * one input with dequeueInputBuffer, fills it, and hands it back with releaseInputBuffer, which
 * queues it in sorted order or recycles it if it falls before the start time. dequeueOutputBuffer
 * then decodes queued inputs whose time has been reached and returns an output when the subclass
 * reports an event, or when an input carries flag 4. Only one input may be out at a time, and
 * flush returns every queued and pending input to the pool.
 */
package app.caption.decoder;

import app.check.Checks;
import app.common.CloseableUtils;
import app.decoder.InputBuffer;
import app.subtitle.SubtitleDecoder;
import app.subtitle.SubtitleInputBuffer;
import app.subtitle.SubtitleOutputBuffer;
import app.util.ArrayUtil;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class CaptionDecoder implements SubtitleDecoder {
    /**
     * Stamped onto each queued input so that inputs with equal times keep their release order;
     * flush resets it to 0.
     */
    public long nextSequence;
    public final ArrayDeque availableInputs = new ArrayDeque<>();
    /**
     * The input handed out and not yet released; null when none is out.
     */
    public CaptionInputBuffer pendingInput;
    public final ArrayDeque availableOutputs;
    /**
     * Ordered by CaptionInputBuffer.compareTo, so the head is the earliest input without flag 4.
     */
    public final PriorityQueue queuedInputs;
    public long positionUs;
    public long startTimeUs;

    public CaptionDecoder() {
        // These ten buffers are the whole input pool, since no more are created later, so
        // dequeueInputBuffer returns null once all are out or queued.
        for (int index = 0; index < 10; index++) {
            availableInputs.add(new CaptionInputBuffer(1));
        }
        availableOutputs = new ArrayDeque<>();
        for (int index = 0; index < 2; index++) {
            CloseableUtils owner = new CloseableUtils(this, 6);
            SubtitleOutputBuffer outputBuffer = new SubtitleOutputBuffer();
            outputBuffer.owner = owner;
            availableOutputs.add(outputBuffer);
        }
        queuedInputs = new PriorityQueue<>();
        // no start time set yet
        startTimeUs = -9223372036854775807L;
    }

    @Override
    public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final void releaseInputBuffer(SubtitleInputBuffer buffer) {
        // Only the buffer most recently returned by dequeueInputBuffer is accepted; any other
        // fails checkArgument.
        Checks.checkArgument(buffer == pendingInput);
        CaptionInputBuffer inputBuffer = (CaptionInputBuffer) buffer;
        long timeUs;
        long outputStartUs;
        // An input is dropped only if it lacks flag 4, its time is not Long.MIN_VALUE, a start
        // time is set, and its time is earlier than that start time; e.g. start 1000 and time 500
        // sends the buffer back to the pool.
        if (!inputBuffer.hasFlag(4) && (timeUs = inputBuffer.timeUs) != Long.MIN_VALUE
                && (outputStartUs = this.startTimeUs) != -9223372036854775807L && timeUs < outputStartUs) {
            // inputs before the start time are recycled without decoding
            inputBuffer.clear();
            this.availableInputs.add(inputBuffer);
        } else {
            // The first input released after construction or a flush gets sequence 0, the next
            // gets 1, and so on.
            long sequence = this.nextSequence;
            this.nextSequence = 1 + sequence;
            inputBuffer.sequence = sequence;
            this.queuedInputs.add(inputBuffer);
        }
        // Clearing this lets the next dequeueInputBuffer pass its checkState.
        this.pendingInput = null;
    }

    @Override
    public final void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Throws if an earlier input has not been released yet.
        Checks.checkState(pendingInput == null);
        ArrayDeque arrayDeque = this.availableInputs;
        if (arrayDeque.isEmpty()) {
            return null;
        }
        CaptionInputBuffer inputBuffer = (CaptionInputBuffer) arrayDeque.pollFirst();
        pendingInput = inputBuffer;
        return inputBuffer;
    }

    @Override
    public void flush() {
        // startTimeUs is kept across a flush; only the counter and the position reset.
        nextSequence = 0L;
        positionUs = 0L;
        // Queued inputs and then any pending input go back cleared, so all ten inputs are
        // available again.
        while (!this.queuedInputs.isEmpty()) {
            InputBuffer inputBuffer = (CaptionInputBuffer) this.queuedInputs.poll();
            String text = ArrayUtil.text;
            inputBuffer.clear();
            this.availableInputs.add(inputBuffer);
        }
        InputBuffer pending = pendingInput;
        if (pending != null) {
            pending.clear();
            this.availableInputs.add(pending);
            pendingInput = null;
        }
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        ArrayDeque arrayDeque = this.availableOutputs;
        // With no free output buffer, nothing is decoded and the queued inputs wait.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        while (!this.queuedInputs.isEmpty()) {
            InputBuffer next = (CaptionInputBuffer) this.queuedInputs.peek();
            String text = ArrayUtil.text;
            // The head is the earliest input, so once it is later than positionUs the rest must
            // wait as well.
            if (next.timeUs > positionUs) {
                break;
            }
            CaptionInputBuffer inputBuffer = (CaptionInputBuffer) this.queuedInputs.poll();
            boolean endOfStream = inputBuffer.hasFlag(4);
            // An input with flag 4 yields an output carrying flag 4 and no subtitle.
            if (endOfStream) {
                SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) arrayDeque.pollFirst();
                outputBuffer.addFlag(4);
                inputBuffer.clear();
                this.availableInputs.add(inputBuffer);
                return outputBuffer;
            }
            // Each due input is decoded. An output is taken only when the subclass reports an
            // event; otherwise the input is recycled and the loop moves to the next one.
            decode(inputBuffer);
            if (hasSubtitleEvent()) {
                CeaSubtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) arrayDeque.pollFirst();
                // The output's time and its subsample offset both take the input's time.
                long timeUs = outputBuffer.timeUs = inputBuffer.timeUs;
                outputBuffer.subtitle = subtitle;
                outputBuffer.subsampleOffsetUs = timeUs;
                inputBuffer.clear();
                this.availableInputs.add(inputBuffer);
                return outputBuffer;
            }
            inputBuffer.clear();
            this.availableInputs.add(inputBuffer);
        }
        // Reached when no due input produced an output.
        return null;
    }

    public abstract CeaSubtitle createSubtitle();

    /**
     * dequeueOutputBuffer calls decode for each due input, asks hasSubtitleEvent right after, and
     * calls createSubtitle only when that returns true.
     */
    public abstract void decode(CaptionInputBuffer inputBuffer);

    public abstract boolean hasSubtitleEvent();

    @Override
    public void release() {}
}
