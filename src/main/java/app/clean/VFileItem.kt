package app.clean

/** One file or folder as the browsers and viewers list it. */
data class VFileItem(
    @JvmField val name: String,
    @JvmField val absolutePath: String,
    @JvmField val isDirectory: Boolean,
    @JvmField val size: Long,
    @JvmField val lastModified: Long,
    @JvmField val mimeType: String?,
)
