package app.ui

import app.clean.FileDetail

/**
 * 图片查看器 UI 状态数据类。
 */
data class ImageViewerUiState(
    val currentIndex: Int = 0,
    val images: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val rotation: Float = 0f,
    val detail: FileDetail? = null,
    val shouldNavigateBack: Boolean = false,
    val shareFilePath: String? = null,
    val error: String? = null
)
