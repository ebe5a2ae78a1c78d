/*
 * Three constants without fields; ordinal follows declaration order, and comparisons use identity.
 */
package app.ui;

public enum ConflictAction {
    OVERWRITE,
    SKIP,
    RENAME;

    ConflictAction() {}
}
