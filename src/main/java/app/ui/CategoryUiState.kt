package app.ui

import app.clean.FileDetail
import app.clean.FileKind
import app.clean.SelectionMode

/**
 * State for the category files screen of the app.
 */
data class CategoryUiState(
    val files: List<FileDetail> = emptyList(),
    val isScanning: Boolean = false,
    val category: FileKind? = null,
    val shouldNavigateToDownloads: Boolean = false,
    val sortByDateDesc: Boolean = false,
    val selectionMode: SelectionMode = SelectionMode.NONE,
    val selectedItems: Set<String> = emptySet(),
    val fileDetail: FileDetail? = null,
    val error: String? = null
)
