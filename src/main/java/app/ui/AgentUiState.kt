/*
 * Holds the agent chat screen's state: messages, streaming and thinking status, a pending
 * operation, errors with a consecutive count, and attached file names.
 */
package app.ui

import app.chat.PendingOperation

data class AgentUiState(
    val messages: List<MessageItem> = emptyList(),
    val isStreaming: Boolean = false,
    val thinkingStatus: String? = null,
    val isConfigured: Boolean = false,
    val pendingOperation: PendingOperation? = null,
    val error: String? = null,
    val consecutiveErrors: Int = 0,
    val attachedFiles: Set<String> = emptySet(),
)
