/*
 * Vector backed by a double array. Its equals treats any two NaN-holding vectors of equal length
 * as equal, its hash matches that rule, and toString writes the entries inside braces.
 */
package math.matrix;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import matherror.IndexRangeException;
import mathformat.NumberFormatting;
import mathmessage.ErrorMessage;

public final class ArrayVector extends AbstractVector implements Serializable {
    public static final MatrixFormat FORMAT;

    static {
        // Uses the default locale, so separators in toString output depend on device settings; the
        // format allows at most ten fraction digits.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(10);
        FORMAT = new MatrixFormat(numberFormat, 1);
    }

    public double[] data;

    /**
     * @return true if any entry of this vector is NaN
     */
    @Override
    public final boolean hasNaN() {
        double[] entries = data;
        for (double value : entries) {
            if (Double.isNaN(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        double[] data = this.data;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArrayVector)) {
            return false;
        }
        AbstractVector vec = (AbstractVector) other;
        if (data.length != ((ArrayVector) vec).data.length) {
            return false;
        }
        // When the other vector has a NaN, values are not compared and the answer is whether this
        // one has a NaN too; for example, {NaN, 1} equals {2, NaN}.
        if (vec.hasNaN()) {
            return hasNaN();
        }
        for (int i = 0; i < data.length; i++) {
            try {
                // Primitive != is used here, so 0.0 and -0.0 count as equal, and a NaN present
                // only in this vector makes the result false.
                if (data[i] != ((ArrayVector) vec).data[i]) {
                    return false;
                }
            } catch (IndexOutOfBoundsException e) {
                throw new IndexRangeException(ErrorMessage.INDEX, Integer.valueOf(i), 0, Integer.valueOf(((ArrayVector) vec).data.length - 1));
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every NaN-holding vector hashes to 9, consistent with equals grouping all such vectors
        // together.
        if (hasNaN()) {
            return 9;
        }
        return Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        double[] data = this.data;
        MatrixFormat format = FORMAT;
        format.getClass();
        StringBuffer buffer = new StringBuffer();
        FieldPosition pos0 = new FieldPosition(0);
        pos0.setBeginIndex(0);
        pos0.setEndIndex(0);
        buffer.append("{");
        // Entries are joined with "; " inside one pair of braces, and each is written by
        // NumberFormatting.formatDouble.
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                buffer.append("; ");
            }
            double value;
            try {
                value = data[i];
            } catch (IndexOutOfBoundsException e) {
                throw new IndexRangeException(ErrorMessage.INDEX, Integer.valueOf(i), 0, Integer.valueOf(data.length - 1));
            }
            NumberFormatting.formatDouble(value, format.numberFormat, buffer, pos0);
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Passes 0 to AbstractVector and does not assign data.
     */
    public ArrayVector() {
        super(0);
    }
}
