package agent

/**
 * One file found by search_files; mimeType is null when the extension is unknown.
 */
data class FileEntry(
    val path: String,
    val name: String,
    val size: Long,
    val modifiedAt: Long,
    val mimeType: String?,
)
