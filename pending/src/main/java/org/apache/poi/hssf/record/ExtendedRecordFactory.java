package org.apache.poi.hssf.record;

import org.apache.poi.hssf.record.pivottable.DataItemRecord;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.PageItemRecord;
import org.apache.poi.hssf.record.pivottable.StreamIDRecord;
import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;
import org.apache.poi.hssf.record.pivottable.ViewFieldsRecord;
import org.apache.poi.hssf.record.pivottable.ViewSourceRecord;

public final class ExtendedRecordFactory
    implements HSSFRecordTypes.RecordConstructor
{
    /**
     * Stays fixed after construction, so one instance always builds the same record type; 0
     * through 28 are matched explicitly.
     */
    public final int selector;

    @Override
    public final Record apply(RecordInputStream recordinputstream)
    {
        // Each case lets the chosen constructor read the record body from the stream; a selector
        // above 28 or below 0 is not rejected but falls through to TabIdRecord, so a wrong index
        // builds a TabIdRecord instead of raising an error here.
        switch(selector)
        {
        case 0: // '\0'
            return new PrecisionRecord(recordinputstream);

        case 1: // '\001'
            return new ViewDefinitionRecord(recordinputstream);

        case 2: // '\002'
            return new ViewFieldsRecord(recordinputstream);

        case 3: // '\003'
            return new PageItemRecord(recordinputstream);

        case 4: // '\004'
            return new MulBlankRecord(recordinputstream);

        case 5: // '\005'
            return new WindowTwoRecord(recordinputstream);

        case 6: // '\006'
            return new MulRKRecord(recordinputstream);

        case 7: // '\007'
            return new MMSRecord(recordinputstream);

        case 8: // '\b'
            return new DataItemRecord(recordinputstream);

        case 9: // '\t'
            return new StreamIDRecord(recordinputstream);

        case 10: // '\n'
            return new DBCellRecord(recordinputstream);

        case 11: // '\013'
            return new BookBoolRecord(recordinputstream);

        case 12: // '\f'
            return new RefModeRecord(recordinputstream);

        case 13: // '\r'
            return new ScenarioProtectRecord(recordinputstream);

        case 14: // '\016'
            return new ExtendedFormatRecord(recordinputstream);

        case 15: // '\017'
            return new InterfaceHdrRecord(recordinputstream);

        case 16: // '\020'
            return new RKRecord(recordinputstream);

        case 17: // '\021'
            // Only this case goes through a static create method instead of new, so the returned
            // instance comes from InterfaceEndRecord.create rather than a constructor call.
            return InterfaceEndRecord.create(recordinputstream);

        case 18: // '\022'
            return new ViewSourceRecord(recordinputstream);

        case 19: // '\023'
            return new MergeCellsRecord(recordinputstream);

        case 20: // '\024'
            return new DrawingGroupRecord(recordinputstream);

        case 21: // '\025'
            return new DrawingRecord(recordinputstream);

        case 22: // '\026'
            return new DrawingSelectionRecord(recordinputstream);

        case 23: // '\027'
            return new SSTRecord(recordinputstream);

        case 24: // '\030'
            return new DeltaRecord(recordinputstream);

        case 25: // '\031'
            return new LabelSSTRecord(recordinputstream);

        case 26: // '\032'
            return new ExtSSTRecord(recordinputstream);

        case 27: // '\033'
            return new StyleRecord(recordinputstream);

        case 28: // '\034'
            return new ExtendedPivotTableViewFieldsRecord(recordinputstream);
        }
        return new TabIdRecord(recordinputstream);
    }

    /**
     * Stores the selector only; no range check is done, so validity is left to the switch in
     * apply.
     */
    public ExtendedRecordFactory(int i)
    {
        selector = i;
    }
}
