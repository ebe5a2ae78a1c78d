/*
 * Tags each of the eight fixed mount points that LocalStorageProvider lists.
 */
package app.documents;

public enum MountPointType {
    INTERNAL,
    DOWNLOAD,
    DOCUMENT,
    PICTURE,
    MUSIC,
    VIDEO,
    ANDROID_DATA,
    ANDROID_OBB
}
