/*
 * Holds one chat message with role, text or multipart content, and tool-call fields.
 */
package app.chat

data class ChatMessage(
    val role: String,
    val content: String?,
    val contentParts: List<ContentPart>? = null,
    val toolCalls: List<ToolCallRequest>? = null,
    val toolCallId: String? = null,
    val name: String? = null
)
