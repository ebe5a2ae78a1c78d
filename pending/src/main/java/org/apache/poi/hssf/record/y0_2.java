/*
 * Serves as two kinds of constructor at once: it builds full HSSF records from a RecordInputStream
 * and object sub-records from a little-endian input with a sid and size. One selector, fixed at
 * construction, drives both methods. Record cases use 0 to 20 and sub-record cases use 21 to 29.
 * Any one selector therefore has an explicit case in at most one of the two methods.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndianInput;

public final class y0_2 implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor {

    public y0_2(final int selector) {
        // The same field is read by both apply overloads, so an instance's selector decides its
        // result whichever interface it is called through.
        this.a = selector;
    }

    @Override
    public Record apply(final RecordInputStream in) {
        switch (a) {
            case 0: return new FormulaRecord(in);
            case 1: return new DateWindow1904Record(in);
            case 2: return new ExternalNameRecord(in);
            case 3: return new LeftMarginRecord(in);
            case 4: return new RightMarginRecord(in);
            case 5: return new TopMarginRecord(in);
            case 6: return new BottomMarginRecord(in);
            case 7: return new PrintHeadersRecord(in);
            case 8: return new PrintGridlinesRecord(in);
            case 9: return new ArrayRecord(in);
            case 10: return new FilePassRecord(in);
            case 11: return new FontRecord(in);
            case 12: return new EOFRecord(in);
            case 13: return new ContinueRecord(in);
            case 14: return new WindowOneRecord(in);
            case 15: return new BackupRecord(in);
            case 16: return new PaneRecord(in);
            case 17: return new CodepageRecord(in);
            case 18: return new DConRefRecord(in);
            case 19: return new DefaultColWidthRecord(in);
            // Selector 20 lands here, and so do selectors 21 and up if this method is called with
            // them.
            default: return new DefaultRowHeightRecord(in);
        }
    }

    @Override
    public SubRecord apply(final LittleEndianInput in, final int sid, final int sz) {
        switch (a) {
            case 21: return new CommonObjectDataSubRecord(in, sid, sz);
            case 22: return new EndSubRecord(in, sid, sz);
            case 23: return new GroupMarkerSubRecord(in, sid, sz);
            case 24: return new FtCfSubRecord(in, sid, sz);
            case 25: return new FtPioGrbitSubRecord(in, sid, sz);
            case 26: return new EmbeddedObjectRefSubRecord(in, sid, sz);
            case 27: return new FtCblsSubRecord(in, sid, sz);
            case 28: return new NoteStructureSubRecord(in, sid, sz);
            // Reached for selector 29, and also for selectors 0 to 20, which have no case in this
            // method.
            default: return new LbsDataSubRecord(in, sid, sz);
        }
    }

    // index of the record or sub-record type to construct
    public final int a;
}
