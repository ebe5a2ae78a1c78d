/*
 * Value holder pairing a SafDocument with its source path and a ClipboardOperation; equality and
 * hashing cover all three fields.
 */
package app.ui;

import app.documents.SafDocument;

public final class ClipboardItem {
    public final SafDocument vFile;
    public final String sourcePath;
    public final ClipboardOperation operation;

    public ClipboardItem(SafDocument safDocument, String str, ClipboardOperation clipboardOperation) {
        this.vFile = safDocument;
        this.sourcePath = str;
        this.operation = clipboardOperation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Document and path compare with equals, the operation by reference; a null document
            // or path here throws NullPointerException.
            return (obj instanceof ClipboardItem) && this.vFile.equals(((ClipboardItem) obj).vFile) && this.sourcePath.equals(((ClipboardItem) obj).sourcePath) && this.operation == ((ClipboardItem) obj).operation;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals (vFile*31 + sourcePath)*31 + operation, the usual 31-multiplier combination in
        // field order.
        return this.operation.hashCode() + (this.vFile.hashCode() * 31 + this.sourcePath.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "ClipboardItem(vFile=" + this.vFile + ", sourcePath=" + this.sourcePath + ", operation=" + this.operation + ")";
    }
}
