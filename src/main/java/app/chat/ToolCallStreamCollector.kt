/*
 * Forwards each streamed text piece downstream while also appending it to a caller-supplied
 * buffer, and assembles tool-call drafts keyed by index in an ordered map.
 */
package app.chat

import kotlin.jvm.internal.Ref

internal class ToolCallStreamCollector(
    private val textBuilder: StringBuilder,
    private val downstream: kotlinx.coroutines.flow.FlowCollector<TextResult>,
    private val partialCalls: LinkedHashMap<Int, ChatDraft>,
    private val responseId: Ref.ObjectRef<String?>,
    private val lastEvent: Ref.ObjectRef<StreamEvent?>,
) : kotlinx.coroutines.flow.FlowCollector<StreamEvent> {
    override suspend fun emit(value: StreamEvent) {
        when (value) {
            is TextDeltaEvent -> {
                val delta = value.text
                textBuilder.append(delta)
                downstream.emit(TextResult(delta))
            }
            is ToolCallDelta -> {
                // Tool call arguments arrive in pieces; accumulate them per call index.
                val idx = value.index
                // The first delta for an index creates its draft, later ones reuse it, and
                // insertion order keeps calls in first-seen order.
                val dc = partialCalls.getOrPut(idx) { ChatDraft() }
                // Only non-null values overwrite, so later pieces without an id or name keep
                // earlier ones.
                if (value.id != null) dc.id = value.id
                if (value.functionName != null) dc.functionName = value.functionName
                dc.arguments.append(value.argumentsDelta)
            }
            is DoneEvent -> { responseId.element = value.finishReason }
            is ErrorEvent -> { lastEvent.element = value }
        }
    }
}
