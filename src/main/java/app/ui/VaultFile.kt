package app.ui

import java.io.File

/**
 * One vault entry with its media kind, size, optional original path and selection.
 */
data class VaultFile(
    val file: File, val name: String, val isImage: Boolean, val isVideo: Boolean,
    val size: Long, val lastModified: Long, val originalPath: String?,
    val selected: Boolean
)
