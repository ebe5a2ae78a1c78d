package storage.settings

/** A favourite: a file or folder path with the label it is listed under. */
data class ClusterAction(
    @JvmField val path: String,
    @JvmField val label: String,
    @JvmField val isDirectory: Boolean
)
