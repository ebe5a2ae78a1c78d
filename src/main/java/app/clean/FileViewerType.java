/*
 * Viewer types that ViewerResolver.resolveViewer can pick for a file name.
 */
package app.clean;

public enum FileViewerType {
    TEXT_VIEWER, IMAGE_VIEWER, PDF_VIEWER, MEDIA_PLAYER, EPUB_VIEWER, ARCHIVE_VIEWER, EXTERNAL, UNKNOWN;
}
