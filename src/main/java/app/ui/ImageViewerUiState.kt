package app.ui

import app.clean.FileDetail

/**
 * 图片查看器 UI 状态数据类。
 */
data class ImageViewerUiState(
    @JvmField val currentIndex: Int = 0,
    @JvmField val images: List<Any> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val rotation: Float = 0f,
    @JvmField val detail: FileDetail? = null,
    @JvmField val shouldNavigateBack: Boolean = false,
    @JvmField val shareFilePath: String? = null,
    @JvmField val error: String? = null
)
