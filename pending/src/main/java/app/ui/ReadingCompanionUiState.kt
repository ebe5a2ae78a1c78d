package app.ui

/**
 * 阅伴页 UI 状态。
 */
data class ReadingCompanionUiState(
    val isConfigured: Boolean,
    val bookTitle: String,

    /** 书籍内容加载 */
    val isLoadingBook: Boolean,
    val bookLoadError: String?,

    /** 全文概要 */
    val summaryText: String,
    val isSummarizing: Boolean,
    val summaryError: String?,

    /** 题目问答 */
    val chatMessages: List<app.clean.ai.ChatMessage>,
    val isStreaming: Boolean,

    /** 当前选中的 Tab */
    val selectedTab: Int,
)
