/*
 * Three constants without fields, ordered as declared; ordinal runs from 0 to 2.
 */
package app.ui;

public enum FileOperation {
    DELETE,
    RENAME,
    MOVE;

    FileOperation() {}
}
