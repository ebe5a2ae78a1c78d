/*
 * Immutable state for the archive viewer: the open zip, the folder shown inside it with its
 * entries and breadcrumbs, extraction progress and result flags, and any error.
 */
package app.ui

data class ArchiveViewerUiState(
    val zipPath: String = "",
    val zipName: String = "",
    val currentPath: String = "",
    val entries: List<app.clean.ZipEntryItem> = emptyList(),
    val breadcrumbs: List<String> = listOf(""),
    val isLoading: Boolean = false,
    val isExtracting: Boolean = false,
    val extractProgress: Float = 0f,
    val error: String? = null,
    val extractSuccess: Boolean = false
)
