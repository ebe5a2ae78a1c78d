package app.clean

/** A folder (or file) of a storage analysis with its recursive size and direct child count. */
data class DirectorySize(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val size: Long,
    @JvmField val childCount: Int
)
