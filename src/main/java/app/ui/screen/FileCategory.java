/*
 * Eight fixed file categories, ordered as listed here.
 */
package app.ui.screen;

public enum FileCategory {
    IMAGE,
    VIDEO,
    DOCUMENT,
    DOWNLOAD,
    TRASH,
    ARCHIVE,
    APK,
    FAVORITE
}
