package app.ui

import java.io.File

/** An archive entry extracted to [tempFile] under [tempDir], to be moved to [targetPath] (ToolTask kind 9). */
data class PendingExtraction(val name: String, val tempFile: File, val targetPath: String, val lastModified: Long, val tempDir: File)
