package app.ui

/**
 * 阅伴页 UI 状态。
 */
data class ReadingCompanionUiState(
    val isConfigured: Boolean = false,
    val bookTitle: String = "",

    /** 书籍内容加载 */
    val isLoadingBook: Boolean = false,
    val bookLoadError: String? = null,

    /** 全文概要 */
    val summaryText: String = "",
    val isSummarizing: Boolean = false,
    val summaryError: String? = null,

    /** 题目问答 */
    val chatMessages: List<ChatMessage> = emptyList(),
    val isStreaming: Boolean = false,

    /** 当前选中的 Tab */
    val selectedTab: Int = 0,
)
