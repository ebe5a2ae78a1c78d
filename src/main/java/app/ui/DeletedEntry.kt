/*
 * Holds one deleted item's original path, name, optional trash and metadata locations, and
 * timestamp.
 */
package app.ui

import java.io.File

data class DeletedEntry(
    @JvmField val originalPath: String,
    @JvmField val name: String,
    @JvmField val trashFile: File?,
    @JvmField val metaDir: File?,
    @JvmField val lastModified: Long,
)
