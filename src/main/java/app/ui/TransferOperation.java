/*
 * An enum with MOVE as its single constant, at ordinal 0.
 */
package app.ui;

public enum TransferOperation {
    MOVE;

    TransferOperation() {}
}
