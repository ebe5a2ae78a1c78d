/*
 * Turns a list of chat messages and tool definitions into one streamed chat-completion request and
 * exposes the reply as a Flow of StreamEvent values. On collection it loads the API config and
 * builds a JSON request body. It posts the body to the configured endpoint, then reads the
 * server-sent event lines and converts each data chunk into text deltas, tool call fragments and
 * done events. Setup, HTTP and read failures are reported as ErrorEvent instead of being thrown,
 * while coroutine cancellation still propagates.
 */
package agent

import app.chat.ChatMessage
import app.chat.DoneEvent
import app.chat.ErrorEvent
import app.chat.ImageUrl
import app.chat.StreamEvent
import app.chat.TextDeltaEvent
import app.chat.Text
import app.chat.ToolCallDelta
import app.chat.ToolDefinition
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * A cold flow: every collect call sends a new request built from the messages and tools given at
 * construction, and nothing is kept between collections.
 */
class ChatStreamCollector(
    private val client: ApiClient,
    private val messages: List<ChatMessage>,
    private val tools: List<ToolDefinition>
) : Flow<StreamEvent> {
    override suspend fun collect(collector: FlowCollector<StreamEvent>) {
        // With no config no request is sent, and the single emitted event is an ErrorEvent with
        // code 0.
        val config = client.config.loadConfig()
        if (config == null) {
            collector.emit(ErrorEvent(0, "API 未配置，请先在设置中配置 API 信息"))
            return
        }

        val requestBody = JSONObject().apply {
            val root = this
            root.put("model", config.modelName)
            root.put("stream", true)

            val messagesArray = JSONArray()
            for (msg in messages) {
                val msgObj = JSONObject()
                val role = msg.role
                msgObj.put("role", role)

                val parts = msg.contentParts
                // Content is picked in priority order: a non-empty parts list becomes an array,
                // otherwise plain content is used. Failing both, an assistant message gets an
                // explicit JSON null. Any other role then has no content key at all.
                when {
                    parts != null && parts.isNotEmpty() -> {
                        val contentArray = JSONArray()
                        for (part in parts) {
                            // Part types other than Text and ImageUrl add nothing to the array.
                            when (part) {
                                is Text -> {
                                    val textPartObj = JSONObject().apply {
                                        put("type", "text")
                                        put("text", part.text)
                                    }
                                    contentArray.put(textPartObj)
                                }

                                is ImageUrl -> {
                                    val imagePartObj = JSONObject().apply {
                                        put("type", "image_url")
                                        val imageUrlObj = JSONObject()
                                        imageUrlObj.put("url", part.url)
                                        put("image_url", imageUrlObj)
                                    }
                                    contentArray.put(imagePartObj)
                                }
                            }
                        }
                        msgObj.put("content", contentArray)
                    }

                    msg.content != null -> {
                        msgObj.put("content", msg.content)
                    }

                    role == "assistant" -> {
                        msgObj.put("content", JSONObject.NULL)
                    }
                }

                val toolCalls = msg.toolCalls
                // Tool calls are serialized only for assistant messages, so tool calls attached to
                // any other role are left out.
                if (role == "assistant" && toolCalls != null) {
                    val toolCallsArray = JSONArray()
                    for (tc in toolCalls) {
                        val tcObj = JSONObject()
                        tcObj.put("id", tc.id)
                        tcObj.put("type", "function")
                        val funcObj = JSONObject()
                        funcObj.put("name", tc.function.name)
                        funcObj.put("arguments", tc.function.arguments)
                        tcObj.put("function", funcObj)
                        toolCallsArray.put(tcObj)
                    }
                    msgObj.put("tool_calls", toolCallsArray)
                }

                // Each of these keys is written only when its value is non-null, and only for
                // tool-role messages.
                if (role == "tool") {
                    msg.toolCallId?.let { msgObj.put("tool_call_id", it) }
                    msg.name?.let { msgObj.put("name", it) }
                }

                messagesArray.put(msgObj)
            }
            root.put("messages", messagesArray)

            // An empty tool list leaves out the tools key rather than sending an empty array.
            if (tools.isNotEmpty()) {
                val toolsArray = JSONArray()
                for (tool in tools) {
                    val toolObj = JSONObject()
                    toolObj.put("type", "function")
                    val toolFuncObj = JSONObject()
                    toolFuncObj.put("name", tool.name)
                    toolFuncObj.put("description", tool.description)
                    toolFuncObj.put("parameters", tool.parameters)
                    toolObj.put("function", toolFuncObj)
                    toolsArray.put(toolObj)
                }
                root.put("tools", toolsArray)
            }
        }

        // Trimming avoids a double slash, so "host/v1/" and "host/v1" both become
        // "host/v1/chat/completions".
        val baseUrl = config.endpoint.trimEnd('/')
        val url = "$baseUrl/chat/completions"

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${config.apiKey}")
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "text/event-stream")
            .post(requestBody.toString().toRequestBody(ApiClient.JSON_MEDIA_TYPE))
            .build()

        val response = try {
            // execute blocks until headers arrive, and only an IOException here becomes the
            // network error event.
            client.codec.value.newCall(request).execute()
        } catch (_: IOException) {
            collector.emit(ErrorEvent(0, "网络连接异常，请检查网络或稍后重试"))
            return
        }

        if (!response.isSuccessful) {
            // The HTTP status goes into the ErrorEvent, so a 401 produces ErrorEvent(401, …) with
            // the invalid-key message.
            val errorMessage = when (response.code) {
                401 -> "API Key 无效或已过期，请检查配置"
                429 -> "请求频率过高，请稍后重试"
                else -> "服务暂时不可用(${response.code})"
            }
            // The response is closed before emitting, so the connection is released even if the
            // collector throws.
            response.close()
            collector.emit(ErrorEvent(response.code, errorMessage))
            return
        }

        val body = response.body
        if (body == null) {
            response.close()
            collector.emit(ErrorEvent(0, "服务暂时不可用"))
            return
        }

        val reader = BufferedReader(InputStreamReader(body.byteStream(), Charsets.UTF_8))
        try {
            while (true) {
                val line = reader.readLine() ?: break
                // Blank separator lines and any other non-data lines are ignored.
                if (!line.startsWith("data: ")) continue

                val data = line.removePrefix("data: ").trim()

                // The end marker stops reading without emitting anything, because DoneEvent comes
                // only from a finish_reason.
                if (data == "[DONE]") break

                // Any failure while handling a chunk skips the rest of that chunk
                try {
                    val json = JSONObject(data)
                    val choices = json.optJSONArray("choices") ?: continue
                    if (choices.length() == 0) continue

                    // Only the first choice is read, and any further choices in a chunk are
                    // dropped.
                    val choice = choices.getJSONObject(0)
                    val delta = choice.optJSONObject("delta")
                    // optString turns a JSON null into the text "null", so both that and a missing
                    // key come out as null here.
                    val finishReason = choice.optString("finish_reason", "").takeIf { it.isNotEmpty() && it != "null" }

                    val contentDelta = if (delta != null && delta.has("content") && !delta.isNull("content")) {
                        delta.getString("content")
                    } else null

                    // An empty content string is not emitted.
                    if (!contentDelta.isNullOrEmpty()) {
                        collector.emit(TextDeltaEvent(contentDelta))
                    }

                    if (delta != null && delta.has("tool_calls") && !delta.isNull("tool_calls")) {
                        val toolCallsArray = delta.getJSONArray("tool_calls")
                        for (i in 0 until toolCallsArray.length()) {
                            val tc = toolCallsArray.getJSONObject(i)
                            // A fragment without an index throws, which drops the rest of this
                            // chunk, including its finish_reason. Events already emitted from the
                            // chunk stay sent.
                            val tcIndex = tc.getInt("index")
                            // Id and name usually arrive only on a call's first fragment, so null
                            // means not present in this chunk. Arguments default to an empty
                            // string, which lets a consumer append fragments by index.
                            val tcId = tc.optString("id", "").takeIf { it.isNotEmpty() }
                            val funcObj = tc.optJSONObject("function")
                            val funcName = funcObj?.optString("name", "")?.takeIf { it.isNotEmpty() }
                            val funcArgs = funcObj?.optString("arguments", "") ?: ""

                            collector.emit(ToolCallDelta(index = tcIndex, id = tcId, functionName = funcName, argumentsDelta = funcArgs))
                        }
                    }

                    if (finishReason != null) {
                        collector.emit(DoneEvent(finishReason))
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    continue
                }
            }
        } catch (_: IOException) {
            collector.emit(ErrorEvent(0, "网络连接异常，请检查网络或稍后重试"))
        } finally {
            // Closing the reader also closes the body stream, which is how the response is
            // released on the success path.
            try {
                reader.close()
            } catch (_: IOException) {
                // ignore
            }
        }
    }
}
