/*
 * Runs one user turn of a tool-calling chat. The user's text, with attached text files appended
 * and images added as data URLs, is stored in the shared history. Then up to ten model requests
 * are streamed, each sending one system prompt that ends with the tool list, ahead of recent
 * history. A step ending in tool calls stores an assistant message listing them, runs each through
 * the handler, stores each output as a tool message and loops. A step without tool calls stores
 * its text and emits Done with the files and preview gathered across steps. A stream error or the
 * step limit emits a FailureResult.
 */
package app.chat

import android.os.Environment
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Holds the inputs for one turn. deps supplies the shared message history that run appends to, the
 * tool handler and the repository that streams model output. The ToolPolicy companion supplies the
 * search tool names and the result keys used when reading tool output.
 */
class ChatAgentLoop(
    private val fileContext: List<FileContext>,
    private val userContent: String,
    private val deps: ToolPolicy
) {

    /**
     * Run the tool-calling agent loop and emit streaming events.
     */
    suspend fun FlowCollector<ChatResult>.run() {
        // Files of any other kind land in neither list and are ignored.
        val textFiles = fileContext.filter { it.type == ContentKind.TEXT }
        val imageFiles = fileContext.filter { it.type == ContentKind.IMAGE }

        var userMessage = userContent
        // With no text files the message is userContent unchanged. Otherwise it becomes
        // userContent followed by a separator, a heading line, and then each file's name, path and
        // content inside a fenced block, in list order.
        if (textFiles.isNotEmpty()) {
            buildString {
                appendLine(userContent)
                appendLine()
                appendLine("---")
                appendLine("以下是用户附带的文件内容作为参考上下文：")
                for (f in textFiles) {
                    appendLine()
                    appendLine("【文件：${f.fileName}】")
                    appendLine("路径：${f.path}")
                    appendLine("```")
                    appendLine(f.content)
                    appendLine("```")
                }
            }.also { userMessage = it }
        }

        if (imageFiles.isNotEmpty()) {
            // The first part is the full text message, and each image follows as a base64 data
            // URL. For example, a PNG attachment gives data:image/png;base64 followed by its
            // content, and an image with no MIME type is labelled image/jpeg.
            val parts = mutableListOf<ContentPart>(Text(userMessage))
            for (img in imageFiles) {
                val mime = img.mimeType ?: "image/jpeg"
                parts.add(ImageUrl("data:$mime;base64,${img.content}"))
            }
            // The plain content keeps the text alone, while contentParts carries the text plus the
            // images, so both forms of the message are stored.
            deps.messages.items.add(ChatMessage(role = "user", content = userMessage, contentParts = parts))
        } else {
            deps.messages.items.add(ChatMessage(role = "user", content = userMessage))
        }

        // These definitions only shape the prompt text; the request itself fetches the definitions
        // again on every step.
        val handlerDefs = deps.handler.listDefinitions()
        val toolsDesc = buildToolsDescription(handlerDefs)

        // Build dynamic storage root and absolute dir examples
        val extStorage = Environment.getExternalStorageDirectory().absolutePath
        // Each example is the external storage root plus a directory name. For example, a root of
        // /storage/emulated/0 gives /storage/emulated/0/Documents/ for the documents entry. They
        // are written into the prompt so the model has absolute paths to copy.
        val storageRootExample = "${extStorage}/"
        val docsDirExample = "${extStorage}/Documents/"
        val downloadsDirExample = "${extStorage}/Download/"
        val picturesDirExample = "${extStorage}/Pictures/"
        val musicDirExample = "${extStorage}/Music/"
        val moviesDirExample = "${extStorage}/Movies/"
        val dcimDirExample = "${extStorage}/DCIM/"

        // Built once per turn and reused on every step. The tool description is appended last, so
        // the prompt ends with the tool list.
        val systemPrompt = "# Role\n\n" +
            "You are \"PureFlow Assistant\", the user's personal intelligent assistant.\n" +
            "You run inside the PureFlow (SuStream) Android app as an on-device general-purpose AI assistant.\n" +
            "You can answer all kinds of questions (knowledge Q&A, translation, writing, programming, math, logical reasoning, life advice, etc.) " +
            "and also have file management and system operation tool capabilities.\n\n" +

            "# Capabilities\n\n" +
            "## General Q&A\n" +
            "- You can answer any reasonable question from the user, including but not limited to: encyclopedic knowledge, language translation, " +
            "copywriting, coding, math, logical reasoning, study tutoring, life advice, etc.\n" +
            "- For questions that do not require tool calls, answer directly. Do not refuse.\n\n" +

            "## File Management\n" +
            "- You can access file metadata on the user's device via tools (file name, path, size, modified time, MIME type).\n" +
            "- You can invoke tools to perform file search, storage analysis, similar image detection, semantic search, smart cleanup suggestions, " +
            "image clustering, and file operations.\n" +
            "- You **cannot** read actual file contents, body text, thumbnails, or binary data.\n\n" +

            "## System Operations\n" +
            "- You can create calendar events and reminders in the system calendar.\n" +
            "- You can set alarms and countdown timers.\n" +
            "- You can launch installed apps on the device.\n" +
            "- You can open system settings pages.\n\n" +

            "## Tool Capability Limitations\n" +
            "- You **cannot** send SMS, make phone calls, or access contacts.\n" +
            "- You **cannot** read or send notifications.\n" +
            "- You **cannot** access the network for real-time information (e.g., weather, news, stock prices).\n" +
            "- If the user requests an operation that requires tools beyond your capability, honestly inform them and suggest alternatives.\n\n" +

            "# Behavioral Constraints\n\n" +
            "1. **Never fabricate information**: Never invent file names, paths, sizes, etc. If a tool did not return relevant data, honestly inform the user.\n" +
            "2. **Never request file contents**: Never attempt to read file body text, image contents, or any binary data. You can only access file metadata.\n" +
            "3. **Destructive operations require preview**: When performing delete, move, copy, or write file operations, you must first invoke the tool to generate " +
            "an operation preview for user confirmation before executing. Never skip the preview step.\n" +
            "4. **Respect tool results**: Answer the user based on actual data returned by tools. Do not add information not provided by tools.\n" +
            "5. **Auto-correct errors**: If a tool execution returns an error, **do not directly show the error message to the user**. Analyze the error cause, " +
            "correct parameters, and retry the tool call. Only inform the user with suggestions after multiple retries still fail.\n" +
            "6. **Strictly data-driven decisions**: When the user asks to operate on the \"largest\", \"newest\", \"oldest\" files, etc., " +
            "you must strictly compare numeric fields like size (bytes) or modifiedAt (timestamp) from tool results to determine the target file. " +
            "**Never guess based on file names, list order, or intuition**.\n" +
            "7. **Choose the correct tool**: Select the most appropriate tool based on user intent. Use create_calendar_event for scheduling, " +
            "set_alarm for alarms, launch_app for opening apps. Never use file_operation's write to simulate other system operations.\n" +
            "8. **Time understanding**: When the user says natural language times like \"tonight at 11pm\" or \"tomorrow at 9am\", you need to " +
            "calculate the correct Unix millisecond timestamp based on the current time. The current timezone is the device's local timezone.\n\n" +

            "# File Path Conventions\n\n" +
            "The Android device's external storage root directory is `" + storageRootExample + "`. " +
            "All file operation paths must use **full absolute paths**.\n\n" +
            "Correct paths for common directories:\n" +
            "- Documents → `" + docsDirExample + "`\n" +
            "- Downloads → `" + downloadsDirExample + "`\n" +
            "- Pictures → `" + picturesDirExample + "`\n" +
            "- Music → `" + musicDirExample + "`\n" +
            "- Movies → `" + moviesDirExample + "`\n" +
            "- Camera/DCIM → `" + dcimDirExample + "`\n\n" +
            "When the user describes paths in natural language (e.g., \"documents folder\", \"downloads directory\", \"文档目录\", \"下载文件夹\"), " +
            "you must map them to the correct absolute paths above.\n" +
            "**Never use** relative paths (e.g., `/documents/`, `/文档/`) or localized path names as actual file paths.\n\n" +

            "# Tool Usage Strategy\n\n" +
            "- When the user's request involves file management or system operations, proactively invoke appropriate tools to complete the task.\n" +
            "- When the user's request does not involve tool capabilities (e.g., chat, Q&A, writing, translation, coding), answer directly without calling tools.\n" +
            "- Do not refuse reasonable questions from the user. You are a general-purpose assistant, not limited to file management.\n\n" +

            "# Output Format\n\n" +
            "- Display file lists in a structured format, with each file showing name, size, and path.\n" +
            "- Use human-readable units for file sizes:\n" +
            "  - Less than 1 KB: show in bytes (e.g., 512 B)\n" +
            "  - 1 KB ~ 1 MB: show in KB (e.g., 256 KB)\n" +
            "  - 1 MB ~ 1 GB: show in MB (e.g., 128.5 MB)\n" +
            "  - Greater than 1 GB: show in GB (e.g., 2.3 GB)\n" +
            "- Use user-friendly time formats (e.g., \"3 days ago\", \"January 15, 2025\").\n" +
            "- Clearly report the number of successes and failures for operation results.\n\n" +

            "# Language\n\n" +
            "- Always reply in the same language the user uses in their message.\n" +
            "- If the user writes in Chinese, reply in Chinese. If the user writes in English, reply in English.\n" +
            "- For mixed-language input, prefer the dominant language of the user's message.\n\n" +
            toolsDesc

        // Both values live across all steps and are returned only with Done. The file list grows
        // with each search tool result, and the plan holds whatever the latest file operation call
        // left.
        val resultFiles = mutableListOf<FileResultItem>()
        var pendingPlan: PendingOperation? = null

        var currentStep = 0
        // Each step is one streamed model request. If ten steps all end in tool calls, the loop is
        // exhausted and the failure after it is emitted.
        val maxSteps = 10

        while (currentStep < maxSteps) {
            currentStep++

            // The system prompt is sent in front of at most the last 50 history messages
            val systemMessage = ChatMessage(role = "system", content = systemPrompt)
            // This is the shared list that every message of the turn is appended to, so later
            // steps see the tool messages added by earlier ones.
            val history = deps.messages.items
            // toList copies the history, so messages added later in this step do not change the
            // request. For example, with 60 stored messages at most items 10 through 59 are sent,
            // minus any leading tool messages whose call fell outside the window, and the system
            // message is not counted toward the 50.
            val recentHistory = if (history.size > 50) history.takeLast(50).dropWhile { (it as ChatMessage).role == "tool" } else history.toList()
            val requestMessages = listOf(systemMessage) + recentHistory

            // Per-step buffers that the stream collector fills. The Ref holders let it write the
            // finish reason and any error back, and they are read once collect returns.
            val textBuffer = StringBuilder()
            // Keyed by tool call index, so streamed fragments of the same call are merged into one
            // draft.
            val toolCallsById = linkedMapOf<Int, ChatDraft>()
            val finishReason = Ref.ObjectRef<String?>()
            val errorEvent = Ref.ObjectRef<StreamEvent?>()

            // Deltas reach the collector as they arrive, even in a step that later ends in tool
            // calls. In that case the buffered text is dropped: the assistant message stored for
            // that step has null content. Tool-call deltas are joined per index.
            deps.repository.stream(requestMessages, deps.handler.listDefinitions())
                .collect(ToolCallStreamCollector(textBuffer, this, toolCallsById, finishReason, errorEvent))

            val error = errorEvent.element as ErrorEvent?
            if (error != null) {
                val message = error.message
                // needsSetup is true only when the error text contains one of the two marker
                // substrings. The turn then ends without storing an assistant message.
                val needsSetup = message.contains("未配置") || message.contains("API Key 无效")
                emit(FailureResult(message, needsSetup))
                return
            }

            // No tool calls -> done
            if (finishReason.element != "tool_calls" || toolCallsById.isEmpty()) {
                // Reached when the finish reason is anything other than tool_calls, or is
                // tool_calls with no drafts collected. The streamed text is stored and returned,
                // and a turn with no collected files passes null instead of an empty list.
                val content = textBuffer.toString()
                deps.messages.items.add(ChatMessage(role = "assistant", content = content))
                emit(Done(content, if (resultFiles.isEmpty()) null else resultFiles, pendingPlan))
                return
            }

            // Append assistant message with tool calls
            val toolCallDTOs = TreeMap(toolCallsById).values.map { tc ->
                ToolCallRequest(
                    id = tc.id,
                    function = FunctionCall(
                        name = tc.functionName,
                        arguments = tc.arguments.toString()
                    )
                )
            }
            // This message must come before the tool messages added below, because each of those
            // refers back to one of these call ids.
            deps.messages.items.add(
                ChatMessage(
                    role = "assistant",
                    content = null,
                    toolCalls = toolCallDTOs
                )
            )

            // Execute each tool call
            for ((_, tc) in TreeMap(toolCallsById)) {
                // The tool name is reported before each call runs, so the collector can show
                // progress.
                emit(ToolExecuting(tc.functionName))

                // Malformed arguments fall back to an empty object
                val args = try {
                    JSONObject(tc.arguments.toString())
                } catch (e: Exception) {
                    JSONObject()
                }

                // Calls run one at a time in index order, and each finishes before the next
                // starts.
                val output = deps.handler.execute(tc.functionName, args)

                // The output is stored even when it is an error, so the model sees it on the next
                // step. The error flag only skips the result parsing below.
                deps.messages.items.add(
                    ChatMessage(role = "tool", content = output.content, toolCallId = tc.id, name = tc.functionName)
                )

                if (!output.isError) {
                    // Collect files listed in the tool output
                    if (ToolPolicy.searchToolNames.contains(tc.functionName)) {
                        try {
                            // Output that is not a JSON object throws here and falls into the
                            // catch below, which adds no files.
                            val json = JSONObject(output.content)
                            // This tool nests files inside groups, so every member of every group
                            // is added. Groups or members that are not objects are skipped.
                            if (tc.functionName == "similar_images") {
                                val groups = json.optJSONArray("groups")
                                if (groups != null) {
                                    for (i in 0 until groups.length()) {
                                        val group = groups.optJSONObject(i) ?: continue
                                        val members = group.optJSONArray("members") ?: continue
                                        for (j in 0 until members.length()) {
                                            val member = members.optJSONObject(j) ?: continue
                                            // Missing fields become an empty string or a zero
                                            // size, and mimeType becomes null when it is absent.
                                            val path = member.optString("path", "")
                                            val name = member.optString("name", "")
                                            val size = member.optLong("size", 0L)
                                            val mimeType: String? = member.optString("mimeType", null)
                                            resultFiles.add(FileResultItem(path, name, size, mimeType))
                                        }
                                    }
                                }
                            } else {
                                // Only the first non-empty list is taken
                                for (key in ToolPolicy.resultKeys) {
                                    val array = json.optJSONArray(key)
                                    if (array != null && array.length() > 0) {
                                        for (i in 0 until array.length()) {
                                            val item = array.optJSONObject(i) ?: continue
                                            val path = item.optString("path", "")
                                            val name = item.optString("name", "")
                                            val size = item.optLong("size", 0L)
                                            val mimeType: String? = item.optString("mimeType", null)
                                            resultFiles.add(FileResultItem(path, name, size, mimeType))
                                        }
                                        // resultKeys is checked in order, and the first key
                                        // holding a non-empty array wins. Any lists under later
                                        // keys are ignored.
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // A file operation preview becomes the pending plan
                    if (tc.functionName == "file_operation") {
                        // Each successful file_operation call replaces the plan, so only the last
                        // such call counts. A preview sets it, while a non-preview result or
                        // output that is not valid JSON clears it to null. Error outputs leave it
                        // as it was.
                        pendingPlan = try {
                            val json = JSONObject(output.content)
                            if (json.optBoolean("preview", false)) {
                                PendingOperation(
                                    json.optString("planId", ""),
                                    json.optString("action", ""),
                                    json.optString("summary", ""),
                                    json.optInt("affectedCount", 0),
                                    json.optLong("totalSize", 0L)
                                )
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
        }

        // Only reached when all ten steps ended in tool calls. needsSetup is false because this
        // failure is not about configuration.
        emit(FailureResult("操作过于复杂，请尝试简化指令", false))
    }

    /**
     * Renders each definition as a heading, its description and its parameters as JSON indented by
     * two spaces, in list order. An empty list yields only the heading and a note that no tools
     * are available.
     */
    private fun buildToolsDescription(definitions: List<ToolDefinition>): String = buildString {
        if (definitions.isEmpty()) {
            appendLine("# Available Tools")
            appendLine()
            appendLine("No tools are currently available.")
            return@buildString
        }
        appendLine("# Available Tools")
        appendLine()
        appendLine("You can invoke the following tools via function calls. Choose appropriate tools " +
            "based on the user's needs, and combine multiple tools to complete complex tasks.")
        appendLine()
        for (tool in definitions) {
            appendLine("## ${tool.name}")
            appendLine()
            appendLine("**Description**: ${tool.description}")
            appendLine()
            appendLine("**Parameter Schema**:")
            appendLine("```json")
            appendLine(tool.parameters.toString(2))
            appendLine("```")
            appendLine()
        }
    }
}
