/*
 * Stream event: one argument fragment for the tool call at index, with optional id and name.
 */
package app.chat

data class ToolCallDelta(
    val index: Int,
    val id: String?,
    val functionName: String?,
    val argumentsDelta: String
) : StreamEvent()
