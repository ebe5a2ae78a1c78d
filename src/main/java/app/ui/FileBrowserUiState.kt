/*
 * Immutable snapshot of the file browser screen: path, breadcrumbs, listing, view and sort
 * settings, selection, loading, error, detail and search state.
 */
package app.ui

import app.clean.BreadcrumbItem
import app.clean.FileDetail
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ViewMode
import app.documents.SafDocument

/**
 * Every field has a default, so the no-argument constructor gives the empty initial state. Changes
 * are made through copy.
 */
data class FileBrowserUiState(
    @JvmField val currentPath: String = "",
    @JvmField val breadcrumbs: List<BreadcrumbItem> = emptyList(),
    @JvmField val files: List<SafDocument> = emptyList(),
    @JvmField val viewMode: ViewMode = ViewMode.LIST,
    @JvmField val sortDimension: SortField = SortField.NAME,
    @JvmField val sortOrder: SortOrder = SortOrder.ASC,
    @JvmField val selectionMode: SelectionMode = SelectionMode.NONE,
    @JvmField val selectedItems: Set<String> = emptySet(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val fileDetail: FileDetail? = null,
    @JvmField val searchQuery: String = "",
    @JvmField val isSearching: Boolean = false,
    @JvmField val searchResults: List<SafDocument> = emptyList()
)
