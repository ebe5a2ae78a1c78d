package app.clean

/** One entry of an opened zip archive, at [path] inside it. */
data class ZipEntryItem(
    @JvmField val name: String,
    @JvmField val path: String,
    @JvmField val size: Long,
    @JvmField val isDirectory: Boolean,
    @JvmField val compressedSize: Long = -1L
)
