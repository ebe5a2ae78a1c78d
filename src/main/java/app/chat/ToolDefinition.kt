package app.chat

import org.json.JSONObject

/**
 * A tool/function the model is allowed to call.
 *
 * @param name        name of the tool
 * @param description description of the tool
 * @param parameters  JSON description of the function's parameters
 */
data class ToolDefinition(
    val name: String,
    val description: String,
    val parameters: JSONObject,
)
