/*
 * Reads and writes keyed records in a Parcel, each laid out as an int byte length, an int key,
 * then the record's payload. writeKey opens a record with a zero length, and when the next key is
 * written it goes back and fills in the previous record's real length. seekKey uses those lengths
 * to hop from record to record until it reaches or passes a key, so keys need to be written in
 * ascending order for seeking to stop correctly. openNested gives a child reader over the same
 * parcel that shares the three counters passed to the base class.
 */
package parcel.index;

import util.ComposeNodeHelper;

import android.os.Parcel;
import android.util.SparseIntArray;

import containers.IntBox;

public final class ParcelIndexReader extends ParcelCursorBase {
    /**
     * Maps each written key to the parcel position of its length int, so writeKey can return there
     * to backfill the length.
     */
    public final SparseIntArray recordStartPositions = new SparseIntArray();
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int readPosition;
    /**
     * Stays -1 until seekKey has read a record header.
     */
    public int currentKey = -1;
    public final String indent;

    public ParcelIndexReader(Parcel parcel, int startPosition, int endPosition, String indent, IntBox keyCounter, IntBox nestLevel, IntBox openScopes) {
        super(keyCounter, nestLevel, openScopes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    public ParcelIndexReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntBox(0), new IntBox(0), new IntBox(0));
    }

    @Override
    public final ParcelIndexReader openNested() {
        Parcel p = parcel;
        int readPos = p.dataPosition();
        // Once this reader has stepped past a record, the child ends where that record ends;
        // otherwise it runs to this reader's own end.
        boolean isNonEmpty = readPosition != startPosition;
        int nestedEnd = isNonEmpty ? readPosition : endPosition;
        // The child starts at the parcel's current position, which after seekKey is just past the
        // matched record's 8-byte header, and its indent grows by two spaces.
        return new ParcelIndexReader(p, readPos, nestedEnd, ComposeNodeHelper.concat(new StringBuilder(), indent, "  "), subScopeCount, openLevel, closeLevel);
    }

    // Skips forward record by record until the target key is found or passed
    @Override
    public final boolean seekKey(int target) {
        while (readPosition < endPosition) {
            if (currentKey == target) return true;
            if (currentKey > target) return false;

            // Example: a record at 100 with length 24 holds its length at 100 and its key at 104,
            // so readPosition becomes 124 and the parcel is left at 108, the start of the payload.
            int pos = readPosition;
            Parcel p = parcel;
            p.setDataPosition(pos);
            int entrySize = p.readInt();
            currentKey = p.readInt();
            readPosition += entrySize;
        }
        return currentKey == target;
    }

    /**
     * Key of the record still waiting for its length; -1 means no record has been opened yet.
     */
    public int lastRecordStartPosition = -1;

    @Override
    public final void writeKey(int key) {
        int lastStart = lastRecordStartPosition;
        boolean hasPreviousKey = lastStart >= 0;
        SparseIntArray startPositionMap = recordStartPositions;

        Parcel p = parcel;
        if (hasPreviousKey) {
            // Close the previous record: backfill its byte length
            int prevStart = startPositionMap.get(lastStart);
            int currentEnd = p.dataPosition();
            int recordLength = currentEnd - prevStart;
            p.setDataPosition(prevStart);
            p.writeInt(recordLength);
            p.setDataPosition(currentEnd);
        }

        // Begin new record with placeholder for length
        lastRecordStartPosition = key;
        int newStart = p.dataPosition();
        startPositionMap.put(key, newStart);
        p.writeInt(0);      // placeholder for record byte length
        p.writeInt(key);     // key
    }
}
