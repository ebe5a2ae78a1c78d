package app.ui

/**
 * [PdfViewerViewModel] UI 状态。
 */
data class PdfViewerUiState(
    val pages: List<android.graphics.Bitmap?> = emptyList(),
    val pageCount: Int = 0,
    val currentPage: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null
)
