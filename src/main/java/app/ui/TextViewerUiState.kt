package app.ui

/**
 * Text-viewer screen state covering loaded lines, encoding and its warning, loading or error, and
 * the edit buffer with unsaved-change and saving flags.
 */
data class TextViewerUiState(
    val fileName: String = "",
    val lines: List<String> = emptyList(),
    val totalLineCount: Int? = null,
    val encoding: String = "UTF-8",
    val encodingWarning: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isEditMode: Boolean = false,
    val editContent: String = "",
    val hasUnsavedChanges: Boolean = false,
    val isSaving: Boolean = false
)
