package math.matrix;

import mathbase.MathUtils;

/**
 * Writes each visited entry transposed into the target matrix.
 */
public final class MatrixFillVisitor extends MathUtils {
    public final AbstractMatrix target;

    public MatrixFillVisitor(AbstractMatrix target) {
        super(18);
        this.target = target;
    }

    /**
     * Row and column are swapped, so source entry (0,2) lands at target (2,0).
     */
    public final void setEntry(int row, int column, double value) {
        this.target.setEntry(column, row, value);
    }
}
