/*
 * ChatResult variant that names a tool being executed.
 */
package app.chat

data class ToolExecuting(
    val toolName: String
) : ChatResult()
