/*
 * Tool output text plus an error flag; @JvmOverloads lets Java callers omit isError.
 */
package app.chat

data class ToolResult @JvmOverloads constructor(
    val content: String,
    val isError: Boolean = false
)
