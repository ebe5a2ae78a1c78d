/*
 * Builds one kind of record per instance: the int fixed at construction picks which record class's
 * stream constructor apply runs, so a set of these objects can act as constructors keyed by record
 * type. The same object also serves as a sub-record constructor, but that path ignores the
 * selector and always yields an unknown sub-record. A static helper raises a format error whose
 * message is built from its arguments.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.util.RecordFormatException;

public final class BasicRecordFactory
    implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor
{
    /**
     * Fixed at construction and read on every apply(RecordInputStream) call; values 2 through 28
     * map to distinct record classes.
     */
    public final int selector;

    @Override
    public Record apply(RecordInputStream recordinputstream)
    {
        // Each case passes the stream straight to one constructor, which reads the record body;
        // any selector outside 2 to 28, including 0, 1 or a negative number, falls through to the
        // PrintSetupRecord below.
        switch(selector)
        {
        case 2: // '\002'
            return new UnknownRecord(recordinputstream);

        case 3: // '\003'
            return new CRNCountRecord(recordinputstream);

        case 4: // '\004'
            return new CRNRecord(recordinputstream);

        case 5: // '\005'
            return new WriteAccessRecord(recordinputstream);

        case 6: // '\006'
            return new CalcCountRecord(recordinputstream);

        case 7: // '\007'
            return new FileSharingRecord(recordinputstream);

        case 8: // '\b'
            return new ObjRecord(recordinputstream);

        case 9: // '\t'
            return new UncalcedRecord(recordinputstream);

        case 10: // '\n'
            return new SaveRecalcRecord(recordinputstream);

        case 11: // '\013'
            return new ObjectProtectRecord(recordinputstream);

        case 12: // '\f'
            return new ColumnInfoRecord(recordinputstream);

        case 13: // '\r'
            return new TableRecord(recordinputstream);

        case 14: // '\016'
            return new GutsRecord(recordinputstream);

        case 15: // '\017'
            return new WSBoolRecord(recordinputstream);

        case 16: // '\020'
            return new GridsetRecord(recordinputstream);

        case 17: // '\021'
            return new HCenterRecord(recordinputstream);

        case 18: // '\022'
            return new CalcModeRecord(recordinputstream);

        case 19: // '\023'
            return new VCenterRecord(recordinputstream);

        case 20: // '\024'
            return new BoundSheetRecord(recordinputstream);

        case 21: // '\025'
            return new WriteProtectRecord(recordinputstream);

        case 22: // '\026'
            return new CountryRecord(recordinputstream);

        case 23: // '\027'
            return new HideObjRecord(recordinputstream);

        case 24: // '\030'
            return new PasswordRecord(recordinputstream);

        case 25: // '\031'
            return new PaletteRecord(recordinputstream);

        case 26: // '\032'
            return new FnGroupCountRecord(recordinputstream);

        case 27: // '\033'
            return new AutoFilterInfoRecord(recordinputstream);

        case 28: // '\034'
            return new SCLRecord(recordinputstream);
        }
        return new PrintSetupRecord(recordinputstream);
    }

    @Override
    public SubRecord apply(LittleEndianInput littleendianinput, int i, int j)
    {
        // Forwards the input and both ints unchanged to UnknownSubRecord, whatever the selector
        // holds.
        return new SubRecord.UnknownSubRecord(littleendianinput, i, j);
    }

    public BasicRecordFactory(int i)
    {
        selector = i;
    }

    public static void throwFormatError(int i, String s, Object obj)
    {
        // Appends the int and then the object directly after s with no separator, and a null obj
        // becomes the text null; for example s "bad ", i 7 and obj "x" give "bad 7x".
        String s1 = (new StringBuilder(s)).append(i).append(obj).toString();
        // Never returns normally, so callers can treat a call as the end of their path.
        throw new RecordFormatException(s1);
    }
}
