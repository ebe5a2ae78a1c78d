/*
 * Holds a cue list shown as one event at time 0, and parses a tagged byte stream into
 * caption-service descriptions. getCues returns the cues for any non-negative time and an empty
 * list before that. decodeCaptions walks tag-length entries and returns the services found, or the
 * stored cue list if none are found.
 */
package app.caption.decoder;

import app.check.Checks;
import app.common.EmbeddingModel;
import app.format.FilePlan;
import app.format.LabelClassifier;
import app.format.ScanDirectoryState;
import app.subtitle.SearchSink;
import app.util.AgentSettings;
import app.util.MimeTypes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CeaSubtitle implements SearchSink {
    public final List cues;

    @Override
    public final long getEventTime(int timeIndex) {
        // Only index 0 is valid because the single event sits at time 0.
        Checks.checkArgument(timeIndex == 0);
        return 0L;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final List getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // Negative times point to event 0; from time 0 onward no later event exists, so the result
        // is -1.
        return timeUs < 0 ? 0 : -1;
    }

    /**
     * Stores an unmodifiable view, so callers of getCues can't change the list through it.
     */
    public CeaSubtitle(ArrayList cues) {
        this.cues = Collections.unmodifiableList(cues);
    }

    /**
     * Stores the given list as is, without wrapping it.
     */
    public CeaSubtitle(List list) {
        this.cues = list;
    }

    // Reads tagged entries; tag 134 carries the list of caption services.
    public List decodeCaptions(EmbeddingModel buffer) {
        int channel;
        List cues = this.cues;
        MimeTypes mimeTypes = new MimeTypes((byte[]) buffer.data);
        while (mimeTypes.bytesLeft() > 0) {
            int tag = mimeTypes.readUnsignedByte();
            int length = mimeTypes.readUnsignedByte();
            // Each entry's end is computed up front, so setPosition(end) skips any unread bytes
            // whatever the tag.
            int end = mimeTypes.position + length;
            if (tag == 134) {
                List list = new ArrayList<>();
                // The low five bits hold the service count, 0 to 31.
                int serviceCount = mimeTypes.readUnsignedByte() & 31;
                for (int index = 0; index < serviceCount; index++) {
                    String language = mimeTypes.readString(3, StandardCharsets.UTF_8);
                    int flags = mimeTypes.readUnsignedByte();
                    // Bit 128 marks a CEA-708 service whose channel is the low six bits; otherwise
                    // the service is CEA-608 on channel 1. E.g. flags 0x85 gives 708 on channel 5.
                    boolean digital = (flags & 128) != 0;
                    String mimeType;
                    if (digital) {
                        channel = flags & 63;
                        mimeType = "application/cea-708";
                    } else {
                        channel = 1;
                        mimeType = "application/cea-608";
                    }
                    byte settings = (byte) mimeTypes.readUnsignedByte();
                    // One byte per service is skipped unread.
                    mimeTypes.skipBytes(1);
                    List asList = null;
                    if (digital) {
                        // For 708 services, bit 64 of the settings byte becomes a one-byte init
                        // array holding 1 or 0; 608 services keep null init data.
                        boolean flagSet = (settings & 64) != 0;
                        byte[] bytes = AgentSettings.bytes;
                        asList = Collections.singletonList(new byte[]{flagSet ? (byte) 1 : (byte) 0});
                    }
                    FilePlan plan = new FilePlan();
                    plan.sampleMimeType = LabelClassifier.fromMimeType(mimeType);
                    plan.language = language;
                    plan.channel = channel;
                    plan.initData = asList;
                    list.add(new ScanDirectoryState(plan));
                }
                // A later entry of the same tag replaces the list from an earlier one.
                cues = list;
            }
            mimeTypes.setPosition(end);
        }
        return cues;
    }
}
