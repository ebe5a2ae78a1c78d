package app.chat

/**
 * A tool call requested by the model.
 *
 * @param id       identifier of this call
 * @param function the function name and arguments
 */
data class ToolCallRequest(
    val id: String,
    val function: FunctionCall,
)
