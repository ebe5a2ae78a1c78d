/*
 * Broad file kinds: images, music, video, documents, downloads, archives, APKs.
 */
package app.clean;

public enum FileKind {
    IMAGE, MUSIC, VIDEO, DOCUMENT, DOWNLOAD, ARCHIVE, APK;
}
