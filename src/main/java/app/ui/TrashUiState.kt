/*
 * Immutable trash screen state: listed items, loading flag, total size and optional error.
 */
package app.ui

data class TrashUiState(
    val items: List<TrashItem>,
    val isLoading: Boolean,
    val trashSize: Long,
    val error: String?,
)
