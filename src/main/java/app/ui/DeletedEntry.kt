package app.ui

import java.io.File

/**
 * trashFile and metaDir are nullable, so an entry may lack either.
 */
data class DeletedEntry(
    val originalPath: String,
    val name: String,
    val trashFile: File?,
    val metaDir: File?,
    val lastModified: Long,
)
