/*
 * Builds one HSSF record from a RecordInputStream, with the record class chosen by a selector
 * fixed when the instance is created. Worksheet cell records such as number and boolean/error
 * cells share the switch with feature, conditional-format, header/footer and extern-sheet records
 * and many chart records. Each apply call creates a new record and passes the caller's stream
 * straight to its constructor. The instance holds no state besides the selector and can be reused
 * for any number of streams.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.DataLabelExtensionRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesLabelsRecord;
import org.apache.poi.hssf.record.chart.SeriesListRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.UnitsRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;

public final class w0_2 implements HSSFRecordTypes.RecordConstructor {

    /**
     * No range check is made here; apply maps any selector outside 0 to 28 to the axis-line-format
     * record, so a wrong selector never fails, it just builds that record.
     */
    public w0_2(final int selector) {
        this.a = selector;
    }

    @Override
    public Record apply(final RecordInputStream in) {
        // Cases follow the selector numbering, not the kind of record, so chart records are
        // interleaved with worksheet records. A new entry needs a number not already used here, or
        // it would take over an existing mapping.
        switch (a) {
            case 0: return new FeatRecord(in);
            case 1: return new DataLabelExtensionRecord(in);
            case 2: return new CFHeader12Record(in);
            case 3: return new CFRule12Record(in);
            case 4: return new NumberRecord(in);
            case 5: return new TableStylesRecord(in);
            case 6: return new NameCommentRecord(in);
            case 7: return new HeaderFooterRecord(in);
            case 8: return new FooterRecord(in);
            case 9: return new UnitsRecord(in);
            case 10: return new ChartRecord(in);
            case 11: return new SeriesRecord(in);
            case 12: return new DataFormatRecord(in);
            case 13: return new LineFormatRecord(in);
            case 14: return new AreaFormatRecord(in);
            case 15: return new LabelRecord(in);
            case 16: return new SeriesLabelsRecord(in);
            case 17: return new SeriesTextRecord(in);
            case 18: return new ChartFormatRecord(in);
            case 19: return new LegendRecord(in);
            case 20: return new ExternSheetRecord(in);
            case 21: return new SeriesListRecord(in);
            case 22: return new BarRecord(in);
            case 23: return new AreaRecord(in);
            case 24: return new AxisRecord(in);
            case 25: return new TickRecord(in);
            case 26: return new BoolErrRecord(in);
            case 27: return new ValueRangeRecord(in);
            case 28: return new CategorySeriesAxisRecord(in);
            // Selector 29, any larger value and any negative value all build an
            // AxisLineFormatRecord.
            default: return new AxisLineFormatRecord(in);
        }
    }

    // index of the record type to construct
    public final int a;
}
