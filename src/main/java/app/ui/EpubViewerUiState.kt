package app.ui

import app.clean.EpubChapter

/**
 * Defaults describe an empty, idle screen with no chapters, no error and a closed table of
 * contents; opening a book sets isLoading itself. currentChapterIndex indexes chapters; it stays 0
 * when chapters is empty.
 */
data class EpubViewerUiState(
    val title: String = "",
    val chapters: List<EpubChapter> = emptyList(),
    val currentChapterIndex: Int = 0,
    val currentChapterHtml: String = "",
    val isLoading: Boolean = false,
    val showToc: Boolean = false,
    val error: String? = null,
    /** 初始打开时恢复的章节内滚动位置。 */
    val restoredScrollY: Int = 0,
)
