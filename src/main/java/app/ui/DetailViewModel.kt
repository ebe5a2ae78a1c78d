/*
 * Drives the reading companion screen. UI actions enter through onAction. loadBook reads the file
 * on the IO dispatcher through ImportCompanionEpub, stores the text and then starts an AI summary
 * job. Chat messages are added to both the UI state and chatHistory before a chat job is launched.
 * All screen data lives in one StateFlow that is updated by copy, while the book text, history,
 * jobs and unpacked folder are plain fields. A new summary or chat cancels the previous job of the
 * same kind, and onCleared cancels both jobs and deletes tempFile.
 */
package app.ui

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import agent.AgentConfigStore
import agent.ApiClient
import app.chat.ChatMessage
import android.app.Application
import cn.dalvator.sustream.data.reader.BookSummaryDao
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// DetailViewModel.kt — 读书陪伴页 ViewModel
class DetailViewModel(
    application: Application,
    @JvmField val settings: AgentConfigStore,
    val apiClient: ApiClient,
    val booksDao: BookSummaryDao
) : AndroidViewModel(application) {

    @JvmField val _uiState = MutableStateFlow(ReadingCompanionUiState())
    val uiState: StateFlow<ReadingCompanionUiState> = _uiState.asStateFlow()

    /** 是否请求跳转到设置页 */
    private val _navigateToSettings = MutableStateFlow(false)
    val navigateToSettings: StateFlow<Boolean> = _navigateToSettings.asStateFlow()

    /** 当前书籍正文，用于解读与问答 */
    var bookContent: String = ""

    /** 发送给模型的问答历史 */
    @JvmField val chatHistory = ArrayList<ChatMessage>()

    private var summaryJob: Job? = null
    private var chatJob: Job? = null

    /** 当前已加载的文件路径，用于避免重复加载 */
    @JvmField var currentFilePath: String? = null
    /** 当前解压出的 EPUB 临时目录，资源释放时清理 */
    @JvmField var tempFile: File? = null

    fun onAction(action: ReadingCompanionAction) {
        when (action) {
            is LoadBook -> loadBook(action.path)
            is SelectTab -> selectTab(action.index)
            is SendMessageAction2 -> sendMessage(action.text)
            is RetrySummary -> retrySummary()
            is NavigateToSettings2 -> _navigateToSettings.value = true
        }
    }

    /**
     * 加载书籍：根据文件扩展名选择解析器，提取文本，自动发起 AI 解读。
     */
    private fun loadBook(filePath: String) {
        // 避免重复加载同一文件
        if (currentFilePath == filePath && bookContent.isNotEmpty()) return
        // The early return needs both a matching path and non-empty bookContent. After a failed
        // load clears the content, the same path can therefore be loaded again.
        currentFilePath = filePath

        _uiState.update {
            it.copy(
                isConfigured = settings.isConfigured,
                isLoadingBook = true,
                bookLoadError = null,
                summaryText = "",
                summaryError = null,
                chatMessages = emptyList()
            )
        }
        // History is cleared together with chatMessages, so questions about the previous book are
        // not carried into the new one.
        chatHistory.clear()

        viewModelScope.launch {
            val context = getApplication<android.app.Application>()
            val file = File(filePath)

            if (!file.exists()) {
                _uiState.update { it.copy(isLoadingBook = false, bookLoadError = "文件不存在: $filePath") }
                return@launch
            }

            val fileName = file.nameWithoutExtension
            // ImportCompanionEpub kind 0 unpacks the book (recording its folder in tempFile) and
            // gives (title, text); a file it cannot read gives no text.
            val content = runCatching {
                // Any exception thrown during the import becomes an empty string, which takes the
                // error branch below.
                withContext(Dispatchers.IO, ImportCompanionEpub(this@DetailViewModel, filePath, null, 0) as suspend CoroutineScope.() -> Pair<String, String>).second
            }.getOrDefault("")

            // Empty text covers both unreadable files and caught failures. bookContent is cleared
            // here, so retrySummary does nothing until a load succeeds.
            if (content.isEmpty()) {
                bookContent = ""
                _uiState.update {
                    it.copy(
                        isLoadingBook = false,
                        bookTitle = fileName,
                        bookLoadError = "无法提取内容，请确认文件格式正确"
                    )
                }
                return@launch
            }

            bookContent = content
            _uiState.update {
                it.copy(
                    isLoadingBook = false,
                    bookTitle = fileName,
                )
            }

            // 自动发起 AI 解读
            startAiSummary()
        }
    }

    /**
     * 发起 AI 流式解读。
     */
    private fun startAiSummary() {
        // An older summary job is cancelled before summaryText is reset, so that job is not left
        // running alongside the new one.
        summaryJob?.cancel()
        _uiState.update {
            it.copy(
                summaryText = "",
                isSummarizing = true,
                summaryError = null
            )
        }

        summaryJob = viewModelScope.launch { BookAiCoroutine(0, this@DetailViewModel).run() }
    }

    /**
     * 重试 AI 解读（重新流式请求）。
     */
    private fun retrySummary() {
        if (bookContent.isNotEmpty() && settings.isConfigured) {
            startAiSummary()
        }
    }

    /**
     * 切换 Tab。
     */
    private fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    /**
     * 发送问答消息并流式获取回复。
     */
    private fun sendMessage(text: String) {
        // A blank message, or one sent while a reply is still streaming, is dropped, which keeps
        // at most one question in flight.
        if (text.isBlank() || _uiState.value.isStreaming) return
        _uiState.update {
            it.copy(
                chatMessages = it.chatMessages + UserTextEvent(text),
                isStreaming = true
            )
        }
        chatHistory.add(ChatMessage(role = "user", content = text))
        chatJob?.cancel()
        chatJob = viewModelScope.launch { BookAiCoroutine(1, this@DetailViewModel).run() }
    }

    /**
     * 截断长文本，避免超出 LLM 上下文窗口。
     */
    fun truncateContent(content: String, maxLength: Int): String {
        return if (content.length <= maxLength) content
        else {
            val truncated = content.substring(0, maxLength)
            val lastNewline = truncated.lastIndexOf('\n')
            // The cut falls back to the last newline only when that newline lies past 80% of
            // maxLength. With maxLength 1000, a newline at 900 keeps 900 characters plus the
            // marker, while a newline at 500 keeps all 1000.
            if (lastNewline > maxLength * 0.8) {
                truncated.substring(0, lastNewline) + "\n\n[内容过长，已截断]"
            } else {
                truncated + "\n\n[内容过长，已截断]"
            }
        }
    }

    override fun onCleared() {
        summaryJob?.cancel()
        chatJob?.cancel()
        // Deletes the folder recorded while the book was unpacked, then clears the reference.
        tempFile?.let { dir -> dir.deleteRecursively() }
        tempFile = null
    }
}
