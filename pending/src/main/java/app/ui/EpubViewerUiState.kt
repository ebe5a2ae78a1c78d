package app.ui

import app.clean.EpubChapter

/**
 * Defaults describe a loading screen with no chapters, no error and a closed table of contents.
 */
data class EpubViewerUiState(
    val title: String = "",
    val chapters: List<EpubChapter> = emptyList(),
    val currentChapterIndex: Int = 0,
    val currentChapterHtml: String = "",
    val isLoading: Boolean = true,
    val showToc: Boolean = false,
    val error: String? = null,
    val restoredScrollY: Int = 0,
)
