/*
 * Builds one HSSF record from a RecordInputStream, choosing the record class by a selector fixed
 * at construction, so one class serves as many record constructors. The instance holds nothing but
 * the selector, so it can be reused for any number of streams. Every apply call creates a new
 * record from the stream it is given. The cases mix worksheet, workbook, conditional-format,
 * validation and chart records.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;

public final class v0_2 implements HSSFRecordTypes.RecordConstructor {

    /**
     * The selector is stored as given, with no range check, so a bad value only shows up later as
     * the default branch of apply.
     */
    public v0_2(final int selector) {
        this.a = selector;
    }

    @Override
    public Record apply(final RecordInputStream in) {
        // Dispatch depends only on the stored selector, and the stream is passed unchanged to the
        // chosen constructor, which reads from it.
        switch (a) {
            case 0: return new UseSelFSRecord(in);
            case 1: return new DSFRecord(in);
            case 2: return new UserSViewBegin(in);
            case 3: return new UserSViewEnd(in);
            case 4: return new SupBookRecord(in);
            case 5: return new ProtectionRev4Record(in);
            case 6: return new IterationRecord(in);
            case 7: return new CFHeaderRecord(in);
            case 8: return new FormatRecord(in);
            case 9: return new CFRuleRecord(in);
            case 10: return new DVALRecord(in);
            case 11: return new TextObjectRecord(in);
            case 12: return new RefreshAllRecord(in);
            case 13: return new HyperlinkRecord(in);
            case 14: return new PasswordRev4Record(in);
            case 15: return new DVRecord(in);
            case 16: return new RecalcIdRecord(in);
            case 17: return new DimensionsRecord(in);
            case 18: return new ProtectRecord(in);
            case 19: return new SharedFormulaRecord(in);
            case 20: return new BOFRecord(in);
            case 21: return new ChartFRTInfoRecord(in);
            case 22: return new ChartStartBlockRecord(in);
            case 23: return new BlankRecord(in);
            case 24: return new ChartEndBlockRecord(in);
            case 25: return new ChartStartObjectRecord(in);
            case 26: return new HeaderRecord(in);
            case 27: return new ChartEndObjectRecord(in);
            case 28: return new CatLabRecord(in);
            // Selector 29, and any negative or larger value, builds a FeatHdrRecord.
            default: return new FeatHdrRecord(in);
        }
    }

    // index of the record type to construct
    public final int a;
}
