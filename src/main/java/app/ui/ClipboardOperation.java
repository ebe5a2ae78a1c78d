package app.ui;

/**
 * Paste modes. Reordering them changes ordinal() and compareTo results.
 */
public enum ClipboardOperation {
    COPY,
    CUT
}
