/*
 * Turns a RecordInputStream into one HSSF record, with the record class chosen by a selector set
 * once in the constructor. The table mixes chart records (text, frame, begin/end, plot area, axes,
 * series indices) with worksheet and workbook records such as names, strings, rows, notes, page
 * breaks and the index. Every branch but one calls a record constructor with the stream. Selector
 * 24 instead delegates to a static helper on HSSFRecordTypes, so its result type is decided there.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.FontIndexRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.NumberFormatIndexRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.PlotAreaRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesIndexRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;

public final class x0 implements HSSFRecordTypes.RecordConstructor {

    /**
     * Stored without validation, so apply treats every selector outside 0 to 28 as a selection
     * record.
     */
    public x0(final int selector) {
        this.a = selector;
    }

    @Override
    public Record apply(final RecordInputStream in) {
        // Each call builds a new record, so results from different streams never share an
        // instance, except possibly through the helper at selector 24.
        switch (a) {
            case 0: return new DefaultDataLabelTextPropertiesRecord(in);
            case 1: return new TextRecord(in);
            case 2: return new NameRecord(in);
            case 3: return new FontIndexRecord(in);
            case 4: return new ObjectLinkRecord(in);
            case 5: return new FrameRecord(in);
            case 6: return new BeginRecord(in);
            case 7: return new StringRecord(in);
            case 8: return new EndRecord(in);
            case 9: return new PlotAreaRecord(in);
            case 10: return new AxisParentRecord(in);
            case 11: return new SheetPropertiesRecord(in);
            case 12: return new SeriesChartGroupIndexRecord(in);
            case 13: return new AxisUsedRecord(in);
            case 14: return new WindowProtectRecord(in);
            case 15: return new NumberFormatIndexRecord(in);
            case 16: return new ChartTitleFormatRecord(in);
            case 17: return new LinkedDataRecord(in);
            case 18: return new RowRecord(in);
            case 19: return new FontBasisRecord(in);
            case 20: return new AxisOptionsRecord(in);
            case 21: return new DatRecord(in);
            case 22: return new PlotGrowthRecord(in);
            case 23: return new SeriesIndexRecord(in);
            // This is the only case that does not call a constructor directly: the stream goes to
            // HSSFRecordTypes.a, and the Record it returns is passed back unchanged.
            case 24: return HSSFRecordTypes.a(in);
            case 25: return new VerticalPageBreakRecord(in);
            case 26: return new HorizontalPageBreakRecord(in);
            case 27: return new NoteRecord(in);
            case 28: return new IndexRecord(in);
            // Reached for selector 29 and for any negative or larger value.
            default: return new SelectionRecord(in);
        }
    }

    // index of the record type to construct
    public final int a;
}
