package math.matrix;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

import matherror.NonPositiveValueException;
import mathformat.NumberFormatting;

public abstract class AbstractMatrix {
    public static final MatrixFormat FORMAT;

    static {
        // Locale.US fixes the decimal separator, so output does not depend on the device locale.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(10);
        FORMAT = new MatrixFormat(numberFormat, 0);
        numberFormat.setMinimumFractionDigits(1);
    }

    /**
     * Returns a new matrix of the same type with the given dimensions.
     * @return A new matrix with the given dimensions.
     */
    public abstract AbstractMatrix createMatrix(int rowDimension, int columnDimension);

    /**
     * 列数
     * @return number of columns of this matrix.
     */
    public abstract int getColumnDimension();

    /**
     * 拷贝数据
     * @return A double[][] of the values in this matrix.
     */
    public abstract double[][] getData();
    public abstract double getEntry(int row, int column);

    /**
     * 行数
     * @return number of rows of this matrix.
     */
    public abstract int getRowDimension();

    public abstract void setEntry(int row, int column, double value);
    public abstract void walkAllEntries(MatrixFillVisitor visitor);
    public abstract void walkSubMatrix(DenseFillVisitor visitor, int startRow, int endRow, int endColumn);

    public AbstractMatrix() {
    }

    public AbstractMatrix(int dim) {
    }
    /**
     * Both dimensions must be at least 1; zero or a negative value throws
     * NonPositiveValueException.
     */
    public AbstractMatrix(int rows, int columns) {
        if (rows < 1) {
            throw new NonPositiveValueException(Integer.valueOf(rows));
        }
        if (columns < 1) {
            throw new NonPositiveValueException(Integer.valueOf(columns));
        }
    }

    /**
     * Returns the transpose of this matrix.
     * @return a new matrix with rows and columns swapped
     */
    public AbstractMatrix copy() {
        // The dimensions are swapped, so a 2x3 matrix yields a 3x2 result of the same type.
        AbstractMatrix copied = createMatrix(getColumnDimension(), getRowDimension());
        walkEntries(new MatrixFillVisitor(copied));
        return copied;
    }
    /**
     * Forwards to walkSubMatrix; see that implementation for what the three bounds mean.
     */
    public void walkRegion(DenseFillVisitor visitor, int startRow, int endRow, int endColumn) {
        walkSubMatrix(visitor, startRow, endRow, endColumn);
    }

    /**
     * 判断相等，自反性，同类性
     * @param a object to test for equality to this
     * @return true if objects are equal, false if objects are not equal or
     * the argument is `null`.
     */
    @Override
    public final boolean equals(Object a) {
        if (a == this) {// 2个对象相同
            return true;// 本来就是同一个对象，不能比较必然相等
        }
        // 必须是同类才能判断
        if (!(a instanceof AbstractMatrix)) {
            return false;
        }
        AbstractMatrix q = (AbstractMatrix) a;
        int rows = getRowDimension();
        int columns = getColumnDimension();
        // A shape mismatch returns false before any entry is read.
        if (q.getColumnDimension() != columns || q.getRowDimension() != rows) {
            return false;
        }
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Entries are compared with primitive !=, so a NaN entry never matches, while 0.0
                // and -0.0 do match.
                if (getEntry(row, col) != q.getEntry(row, col)) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Get a hash code for this matrix.
     * @return hash code for this matrix.
     */
    @Override
    public final int hashCode() {
        int rows = getRowDimension();
        int columns = getColumnDimension();
        // The seed mixes in the shape. For a 2x3 matrix it is (217+2)*31+3 = 6792.
        int result = (217 + rows) * 31 + columns;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Each entry is weighted by its position, for example 28 at (0,0) and 45 at (1,1),
                // so moving values changes the hash.
                result = (31 * result) + (((col + 1) * 17 + (row + 1) * 11) * Double.valueOf(getEntry(row, col)).hashCode());
            }
        }
        return result;
    }

    /**
     * Visits every entry of the matrix with the given visitor.
     * @param visitor the visitor to be used
     */
    public void walkEntries(MatrixFillVisitor visitor) {
        walkAllEntries(visitor);
    }
    /**
     * Returns a string representation of this matrix.
     * @return a string representation of this matrix.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String classname = getClass().getName();
        // The character 46 is '.', so only the simple class name is kept.
        int dotIndex = classname.lastIndexOf(46);
        sb.append(classname.substring(dotIndex + 1));
        MatrixFormat format = FORMAT;
        format.getClass();
        StringBuffer buffer = new StringBuffer();
        FieldPosition position = new FieldPosition(0);
        position.setBeginIndex(0);
        position.setEndIndex(0);
        buffer.append("{");
        int rows = getRowDimension();
        // Rows are wrapped in braces and separated by commas with no spaces, as in {{a,b},{c,d}}.
        for (int row = 0; row < rows; row++) {
            buffer.append("{");
            for (int col = 0; col < getColumnDimension(); col++) {
                if (col > 0) {
                    buffer.append(",");
                }
                NumberFormatting.formatDouble(getEntry(row, col), format.numberFormat, buffer, position);
            }
            buffer.append("}");
            if (row < rows - 1) {
                buffer.append(",");
            }
        }
        sb.append(buffer.append("}").toString());
        return sb.toString();
    }
}
