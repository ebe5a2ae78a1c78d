/*
 * Writes visited entries into a 2D array, shifting each column left by columnOffset; with offset
 * 2, column 5 is stored at index 3.
 */
package math.matrix;

import mathbase.MathUtils;

public final class DenseFillVisitor extends MathUtils {
    public final double[][] data;
    public int columnOffset;

    public DenseFillVisitor(double[][] data) {
        super(18);
        this.data = data;
    }

    public final void setEntry(int row, int column, double value) {
        int adjustedColumn = column - this.columnOffset;
        this.data[row][adjustedColumn] = value;
    }
}
