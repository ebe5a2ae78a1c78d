package app.ui

import app.clean.BreadcrumbItem
import app.clean.FileDetail
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ViewMode
import app.documents.SafDocument

/**
 * The defaults form the empty starting state: no path, list view sorted by name ascending, nothing
 * selected, and neither loading nor searching.
 */
data class FileBrowserUiState(
    val currentPath: String = "",
    val breadcrumbs: List<BreadcrumbItem> = emptyList(),
    val files: List<SafDocument> = emptyList(),
    val viewMode: ViewMode = ViewMode.LIST,
    val sortDimension: SortField = SortField.NAME,
    val sortOrder: SortOrder = SortOrder.ASC,
    val selectionMode: SelectionMode = SelectionMode.NONE,
    val selectedItems: Set<String> = emptySet(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val fileDetail: FileDetail? = null,
    val searchQuery: String = "",
    val isSearching: Boolean = false,
    val searchResults: List<SafDocument> = emptyList()
)
