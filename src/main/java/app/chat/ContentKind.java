/*
 * Enumerates two content kinds, text and image, in that ordinal order.
 */
package app.chat;

public enum ContentKind {
    TEXT,
    IMAGE;
}
