package app.clean

/** What the details of a file or folder show; childCount is known only for a folder. */
data class FileDetail(
    val name: String,
    val path: String,
    val size: Long,
    val lastModified: Long,
    val mimeType: String?,
    val isDirectory: Boolean,
    val childCount: Int? = null,
)
