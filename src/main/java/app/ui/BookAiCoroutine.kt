/*
 * Runs one request to the view model's streaming API client over the book text, chosen by kind: a
 * summary or a chat reply. Both paths build a system prompt from a truncated copy of bookContent
 * and collect the stream through StreamChunkCollector, which writes into the view model's UI
 * state. Each path catches its own exceptions and turns them into UI state: a summary error text,
 * or an error entry that takes the place of the streaming placeholder.
 */
package app.ui

import app.chat.ChatMessage
import cn.dalvator.sustream.R
import android.app.Application
import kotlinx.coroutines.flow.update

/**
 * 书籍阅读助手的协程：kind 为 0 时对书籍内容进行总结，否则基于书籍内容发送对话消息。
 */
internal class BookAiCoroutine(
    val kind: Int,
    val viewModel: DetailViewModel,
) {
    /**
     * Only kind 0 summarizes; every other value, negative ones included, goes to chat.
     */
    suspend fun run() {
        when (kind) {
            0 -> summarize()
            else -> chat()
        }
    }

    private suspend fun summarize() {
        // The context is read before the try so that the catch block can format localized error
        // strings.
        val context = viewModel.getApplication<Application>()
        try {
            val query = viewModel.bookContent

            val systemMessage = ChatMessage(
                role = "system",
                content = """你是一个专业的书籍阅读助手。你的任务是对用户提供的书籍内容进行全面、结构化的总结。

要求：
1. 用中文回答
2. 总结应包含以下部分：
   - 📖 **内容概述**：用 2-3 段话概括全书主旨
   - 🔑 **核心要点**：列出 5-8 个关键观点或知识点
   - 📝 **章节梳理**：按章节简要梳理内容脉络
   - 💡 **阅读建议**：给出阅读重点和建议
3. 语言简洁明了，避免冗余
4. 如果内容不完整，基于已有内容进行总结，不要编造"""
            )

            // The summary passes 16000 to truncateContent, while chat passes 12000 and also sends
            // up to 20 history entries.
            val userMessage = ChatMessage(
                role = "user",
                content = """
请对以下书籍内容进行全面总结：

---
${viewModel.truncateContent(query, 16000)}
---
    """.trimIndent()
            )

            // StreamChunkCollector kind 0 shows the summary as it arrives and stores it when done.
            val summaryBuilder = StringBuilder()
            // collect suspends until the stream ends, so any failure while streaming lands in the
            // catch below.
            viewModel.apiClient.stream(listOf(systemMessage, userMessage), emptyList<Any>())
                .collect(StreamChunkCollector(summaryBuilder, viewModel, 0))
        } catch (e: Exception) {
            // Clearing isSummarizing ends the loading state. When e.message is null, the
            // unknown-error string is used instead.
            viewModel._uiState.update {
                it.copy(
                    isSummarizing = false,
                    summaryError = context.getString(R.string.vm_reading_summary_failed, e.message ?: context.getString(R.string.agent_error_unknown))
                )
            }
        }
    }

    private suspend fun chat() {
        val context = viewModel.getApplication<Application>()
        try {
            // 构建系统消息
            val query = viewModel.bookContent
            val history = viewModel.chatHistory
            val systemMessage = ChatMessage(
                role = "system",
                content = """
你是一个专业的书籍阅读助手，正在帮助用户理解和讨论一本书的内容。

以下是书籍的内容：
---
${viewModel.truncateContent(query, 12000)}
---

要求：
1. 用中文回答
2. 回答应基于书籍内容，如果问题超出书籍范围，可以结合你的知识回答，但要说明
3. 回答简洁准确，必要时引用书中原文
4. 如果用户的问题不清楚，主动询问澄清
5. 可以帮助用户理解难点、分析观点、对比不同章节的内容
    """.trimIndent()
            )

            // 构建消息
            val messages = mutableListOf(systemMessage)
            // Only the newest 20 entries are sent, after the system message. For example, with 35
            // entries, indices 15 to 34 are kept.
            messages.addAll(if (history.size > 20) history.takeLast(20) else history)

            // 创建流式 AI 回复消息
            val responseBuilder = StringBuilder()
            // The empty placeholder must be appended before collect starts, because the kind 1
            // collector rewrites this entry.
            viewModel._uiState.update { state ->
                state.copy(
                    chatMessages = state.chatMessages + StreamingAssistantMessage2("")
                )
            }

            // StreamChunkCollector kind 1: each delta replaces the placeholder's text; the done
            // reply joins the history.
            viewModel.apiClient.stream(messages, emptyList<Any>())
                .collect(StreamChunkCollector(responseBuilder, viewModel, 1))
        } catch (e: Exception) {
            // 添加错误消息
            viewModel._uiState.update { state ->
                val updated = state.chatMessages.toMutableList()
                // 移除流式消息
                if (updated.isNotEmpty() && updated.last() is StreamingAssistantMessage2) {
                    updated.removeAt(updated.size - 1)
                }
                updated.add(
                    ErrorMessage2(context.getString(R.string.vm_reading_send_failed, e.message ?: context.getString(R.string.agent_error_unknown)))
                )
                // Clears isStreaming together with swapping in the error entry, in a single state
                // update.
                state.copy(chatMessages = updated, isStreaming = false)
            }
        }
    }
}
