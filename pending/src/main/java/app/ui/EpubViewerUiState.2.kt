package app.ui

import app.clean.EpubChapter

/**
 * currentChapterIndex indexes chapters; it stays 0 when chapters is empty.
 */
data class EpubViewerUiState(
    val title: String? = null,
    val chapters: List<EpubChapter> = emptyList(),
    val currentChapterIndex: Int = 0,
    val currentChapterHtml: String? = null,
    val isLoading: Boolean = false,
    val showToc: Boolean = false,
    val error: String? = null,
    /** 初始打开时恢复的章节内滚动位置。 */
    val restoredScrollY: Int = 0,
)
