/*
 * Looks up tools by name and runs them, returning error results rather than throwing for unknown
 * names, timeouts or failures.
 */
package app.chat

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

class ToolRegistry {

    /**
     * Insertion-ordered; re-registering a name replaces the tool but keeps its position.
     */
    private val tools = linkedMapOf<String, Tool>()

    fun register(tool: Tool) {
        tools[tool.name] = tool
    }

    fun listDefinitions(): List<ToolDefinition> {
        return tools.values.map {
            ToolDefinition(name = it.name, description = it.description, parameters = it.parameters)
        }
    }

    suspend fun execute(name: String, arguments: JSONObject): ToolResult {
        val tool = tools[name] ?: return ToolResult("工具不存在: $name", isError = true)
        return try {
            withTimeout(60_000L) {
                tool.execute(arguments)
            }
        } catch (e: TimeoutCancellationException) {
            ToolResult("工具执行超时", isError = true)
        } catch (e: Exception) {
            ToolResult("工具执行失败: ${e.message ?: e.javaClass.simpleName}", isError = true)
        }
    }
}
