/*
 * Turns a SafDocument into the VFileItem shown in lists, copying its fields and using the path as
 * thumbnail only for images and videos.
 */
package app.clean

import app.documents.SafDocument

/** Builds the list item for one document. */
object EntryBuilder {
    @JvmStatic
    fun build(doc: SafDocument): VFileItem =
        VFileItem(
            doc.name, doc.path, doc.isDirectory, doc.size, doc.lastModified, doc.mimeType,
            // Images and videos show their own picture.
            doc.path.takeIf { doc.mimeType?.startsWith("image/") == true || doc.mimeType?.startsWith("video/") == true },
        )
}
