package app.clean

/** One file or folder as the browsers and viewers list it. */
data class VFileItem(
    @JvmField val name: String,
    @JvmField val absolutePath: String,
    @JvmField val isDirectory: Boolean,
    @JvmField val size: Long,
    @JvmField val lastModified: Long,
    @JvmField val mimeType: String?,
    /** What the list shows as the item's picture; null shows its type icon. */
    @JvmField val thumbnailUri: String? = null,
    /** Entries in a folder, when known. */
    @JvmField val childCount: Int? = null,
)
