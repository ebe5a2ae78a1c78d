package math.matrix;

import java.io.Serializable;

import matherror.EmptyDataException;
import matherror.SizeMismatchException;
import mathmessage.ErrorMessage;

/**
 * Backed by a double[][] in which the row count is data.length and the column count is the length
 * of row 0.
 */
public final class Array2DMatrix extends AbstractMatrix implements Serializable {
    public double[][] data;
    /**
     * With copyArray false, the caller's array is kept as is, so later edits to d show up in the
     * matrix.
     */
    public Array2DMatrix(double[][] d, boolean copyArray) {
        if (copyArray) {
            copyFrom(d);
            return;
        }
        if (d == null) {
            throw new EmptyDataException(1);
        }
        int nRows = d.length;
        if (nRows == 0) {
            throw new EmptyDataException(ErrorMessage.AT_LEAST_ONE_ROW);
        }
        // Every row must have the same length as row 0.
        int nCols = d[0].length;
        if (nCols == 0) {
            throw new EmptyDataException(ErrorMessage.AT_LEAST_ONE_COLUMN);
        }
        for (int r = 1; r < nRows; r++) {
            if (d[r].length != nCols) {
                throw new SizeMismatchException(d[r].length, nCols);
            }
        }
        this.data = d;
    }
    public Array2DMatrix(int rowDimension, int columnDimension) {
        super(rowDimension, columnDimension);
        this.data = new double[rowDimension][columnDimension];
    }
    /**
     * This constructor always copies, because data is still null when copyFrom runs.
     */
    public Array2DMatrix(double[][] d) {
        copyFrom(d);
    }
    /**
     * Create a new matrix with the given dimensions.
     * @param rowDimension Number of rows in the new matrix.
     * @param columnDimension Number of columns in the new matrix.
     */
    @Override
    public AbstractMatrix createMatrix(int rowDimension, int columnDimension) {
        return new Array2DMatrix(rowDimension, columnDimension);
    }
    /**
     * @return The number of columns in this matrix.
     */
    @Override
    public int getColumnDimension() {
        double[][] rows = this.data;
        if (rows != null) {
            // Assumes at least one row. The array constructors reject zero rows before data is
            // set.
            double[] firstRow = rows[0];
            if (firstRow != null) {
                return firstRow.length;
            }
        }
        return 0;
    }
    /**
     * Returns matrix entries as a two-dimensional array.
     * @return 2-dimensional array of entries.
     */
    @Override
    public double[][] getData() {
        // Returns newly allocated arrays, so changing the result leaves the matrix unchanged.
        int n = getRowDimension();
        int m = getColumnDimension();
        double[][] out = new double[n][m];
        for (int i = 0; i < n; i++) {
            System.arraycopy(this.data[i], 0, out[i], 0, this.data[i].length);
        }
        return out;
    }
    /**
     * Get the entry at the given row and column index, checking bounds.
     * @param row Row index.
     * @param column Column index.
     * @return the entry value
     */
    @Override
    public double getEntry(int row, int column) {
        // Both indices are passed to MatrixChecks before the array is touched.
        MatrixChecks.checkRowIndex(this, row);
        MatrixChecks.checkColumnIndex(this, column);
        return this.data[row][column];
    }
    /**
     * @return the number of rows in this matrix.
     */
    @Override
    public int getRowDimension() {
        double[][] rows = this.data;
        if (rows == null) {
            return 0;
        }
        return rows.length;
    }
    /**
     * Set the entry in a given row and column index, checking bounds.
     * @param row Row index.
     * @param column Column index.
     * @param value Value to set.
     */
    @Override
    public void setEntry(int row, int column, double value) {
        MatrixChecks.checkRowIndex(this, row);
        MatrixChecks.checkColumnIndex(this, column);
        this.data[row][column] = value;
    }
    /**
     * Visits rows 0..startRow and columns endRow..endColumn (all inclusive).
     * @param visitor the visitor receiving the entries
     */
    @Override
    public void walkSubMatrix(DenseFillVisitor visitor, int startRow, int endRow, int endColumn) {
        MatrixChecks.checkSubMatrixIndex(this, startRow, endRow, endColumn);
        int rows = getRowDimension();
        int columns = getColumnDimension();
        // Column endRow maps to visitor column 0. With endRow 2 and endColumn 4, columns 2 to 4 go
        // to visitor columns 0 to 2.
        visitor.columnOffset = endRow;
        for (int row = 0; row <= startRow; row++) {
            double[] rowData = this.data[row];
            for (int col = endRow; col <= endColumn; col++) {
                visitor.setEntry(row, col, rowData[col]);
            }
        }
    }
    /**
     * Visits all matrix entries in row order.
     * @param visitor the visitor receiving the entries
     */
    @Override
    public void walkAllEntries(MatrixFillVisitor visitor) {
        // Visits in row-major order, covering every column of row 0 before moving on to row 1.
        int rows = getRowDimension();
        int columns = getColumnDimension();
        for (int row = 0; row < rows; row++) {
            double[] rowData = this.data[row];
            for (int col = 0; col < columns; col++) {
                visitor.setEntry(row, col, rowData[col]);
            }
        }
    }
    /**
     * With existing data, values are written in place through setEntry. With none, new arrays are
     * allocated with the shape of a.
     */
    public final void copyFrom(double[][] a) {
        double[][] current = this.data;
        ErrorMessage atLeastOneColumn = ErrorMessage.AT_LEAST_ONE_COLUMN;
        ErrorMessage atLeastOneRow = ErrorMessage.AT_LEAST_ONE_ROW;
        if (current != null) {
            if (a == null) {
                throw new EmptyDataException(1);
            }
            int nRows = a.length;
            if (nRows == 0) {
                throw new EmptyDataException(atLeastOneRow);
            }
            int nCols = a[0].length;
            if (nCols == 0) {
                throw new EmptyDataException(atLeastOneColumn);
            }
            for (int r = 1; r < nRows; r++) {
                if (a[r].length != nCols) {
                    throw new SizeMismatchException(nCols, a[r].length);
                }
            }
            // Index 0 and the last row and column of a are checked against the current matrix
            // before any entry is written.
            MatrixChecks.checkRowIndex(this, 0);
            MatrixChecks.checkColumnIndex(this, 0);
            MatrixChecks.checkRowIndex(this, nRows - 1);
            MatrixChecks.checkColumnIndex(this, nCols - 1);
            for (int i = 0; i < nRows; i++) {
                for (int j = 0; j < nCols; j++) {
                    setEntry(i, j, a[i][j]);
                }
            }
            return;
        }
        if (a == null) {
            throw new EmptyDataException(1);
        }
        int nRows2 = a.length;
        if (nRows2 == 0) {
            throw new EmptyDataException(atLeastOneRow);
        }
        int nCols2 = a[0].length;
        if (nCols2 == 0) {
            throw new EmptyDataException(atLeastOneColumn);
        }
        // data is replaced before the rows are checked. A mismatched row length throws after
        // earlier rows have already been copied.
        this.data = new double[nRows2][nCols2];
        for (int i2 = 0; i2 < this.data.length; i2++) {
            if (a[i2].length != nCols2) {
                throw new SizeMismatchException(a[i2].length, nCols2);
            }
            System.arraycopy(a[i2], 0, this.data[i2], 0, nCols2);
        }
    }
}
