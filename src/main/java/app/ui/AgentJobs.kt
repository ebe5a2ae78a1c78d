/*
 * Runs the assistant panel's chat turn and its confirmed file operation against the view model's
 * shared mutable state. runTurn loads attachments on the IO dispatcher, appends the user message
 * and a placeholder reply, then collects the chat loop's results. applyResult grows the
 * placeholder with each text piece, and Done replaces it with the final reply. Any failure goes
 * through fail, which counts consecutive errors. executeOperation clears the pending operation,
 * runs its plan through the settings, and appends the outcome as a message.
 */
package app.ui

import android.util.Base64
import android.webkit.MimeTypeMap
import app.chat.ChatAgentLoop
import app.chat.ChatResult
import app.chat.ContentKind
import app.chat.Done
import app.chat.FailureResult
import app.chat.FileContext
import app.chat.PendingOperation
import app.chat.TextResult
import app.chat.ToolExecuting
import app.index.DocumentParser
import cn.dalvator.sustream.R
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The assistant panel view model's jobs: a chat turn (ReaderCoroutine kind 6, with the attachment
// loader ToolTask kind 1) and running a confirmed file operation (SuspendContinuation kind 6),
// moved here so they build.

// ── Assistant: one chat turn ──────────────────────────────────────────────
suspend fun runTurn(vm: AgentViewModel, paths: Set<String>, message: String) {
    val context = vm.context
    val state = vm.mutableState
    // Attachment loading is skipped when no paths are given.
    val attachments = if (paths.isEmpty()) emptyList() else withContext(Dispatchers.IO) { loadAttachments(vm, paths) }
    // An empty streaming reply is appended first and filled while the run is collected.
    state.update {
        it.copy(
            messages = it.messages + TextInput(message) + StreamingAssistantMessage(""),
            isStreaming = true,
            thinkingStatus = context.getString(R.string.agent_status_thinking),
            error = null,
        )
    }
    try {
        // The flow is cold, so ChatAgentLoop runs only while collect is active. An exception from
        // the loop or from applyResult reaches the catch below, and a null message falls back to
        // the unknown-error string.
        flow<ChatResult> { with(ChatAgentLoop(attachments, message, vm.chatRepository)) { run() } }
            .collect { result -> applyResult(vm, result) }
    } catch (e: Exception) {
        fail(vm, e.message ?: context.getString(R.string.agent_error_unknown))
    }
}

/** Applies one result of the chat loop to the panel's state. */
private fun applyResult(vm: AgentViewModel, result: ChatResult) {
    val context = vm.context
    when (result) {
        is TextResult -> vm.mutableState.update {
            // Pieces are joined in arrival order: a placeholder holding Hel plus a piece lo
            // becomes Hello. Each piece also clears the thinking status.
            val last = it.messages.lastOrNull()
            if (last is StreamingAssistantMessage) {
                it.copy(messages = it.messages.dropLast(1) + StreamingAssistantMessage(last.text + result.text), thinkingStatus = null)
            } else {
                // When the last message is not a streaming reply, the piece starts a new one.
                it.copy(messages = it.messages + StreamingAssistantMessage(result.text), thinkingStatus = null)
            }
        }
        is ToolExecuting -> vm.mutableState.update {
            it.copy(thinkingStatus = context.getString(R.string.agent_status_running_tool, result.toolName))
        }
        is Done -> vm.mutableState.update {
            // Every streaming reply is removed, not just the last, before the final reply and its
            // file results are added. The error count resets, and the result's pending operation,
            // possibly null, is stored for the panel.
            val messages = it.messages.filterNot { m -> m is StreamingAssistantMessage }
            it.copy(
                messages = messages + Assistant(result.fullText, result.fileResults),
                isStreaming = false,
                thinkingStatus = null,
                pendingOperation = result.pendingOperation,
                consecutiveErrors = 0,
            )
        }
        is FailureResult -> {
            fail(vm, result.message)
            // A configuration error also marks the assistant as not configured, after the failure
            // message has been added.
            if (result.isConfigError) vm.mutableState.update { it.copy(isConfigured = false) }
        }
    }
}

private fun fail(vm: AgentViewModel, text: String) {
    vm.mutableState.update {
        val messages = it.messages.toMutableList()
        val last = messages.lastOrNull()
        // An empty streaming reply is dropped, a partial one is kept as a reply.
        if (last is StreamingAssistantMessage) {
            messages.removeAt(messages.size - 1)
            if (last.text.isNotEmpty()) messages.add(Assistant(last.text, null))
        }
        messages.add(ErrorMessage(text))
        // At three or more consecutive failures the error text switches to the
        // consecutive-failure message. Below that, the previous error text stays.
        val failures = it.consecutiveErrors + 1
        it.copy(
            messages = messages,
            isStreaming = false,
            thinkingStatus = null,
            error = if (failures >= 3) vm.context.getString(R.string.agent_error_consecutive_failures) else it.error,
            consecutiveErrors = failures,
        )
    }
}

/**
 * Each path either yields one attachment or is skipped silently: missing or unreadable files,
 * over-limit sizes, and any exception all count as skipped. Output order follows the set's
 * iteration order.
 */
fun loadAttachments(vm: AgentViewModel, paths: Set<String>): List<FileContext> {
    val attachments = ArrayList<FileContext>()
    for (path in paths) {
        val attachment = try {
            val file = File(path)
            if (file.exists() && file.isFile && file.canRead()) {
                val extension = file.extension.lowercase(Locale.ROOT)
                // The MIME type is taken from the lowercased extension alone, not from the
                // contents, so photo.JPG counts as an image.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                if (mimeType != null && mimeType.startsWith("image/")) {
                    // Images up to 5 MiB are sent as base64. NO_WRAP keeps the string free of
                    // line breaks.
                    if (file.length() <= 5242880L) {
                        FileContext(path, file.name, Base64.encodeToString(file.readBytes(), Base64.NO_WRAP), ContentKind.IMAGE, mimeType)
                    } else {
                        null
                    }
                } else if (extension != "pdf" && extension != "docx") {
                    // Any other non-pdf/docx file is read whole as UTF-8 text, up to 50 KiB.
                    if (file.length() <= 51200L) FileContext(path, file.name, file.readText(Charsets.UTF_8)) else null
                } else {
                    // PDF and DOCX files up to 10 MiB go through text extraction. A null result
                    // drops the file.
                    val text = if (file.length() <= 10485760L) DocumentParser.instance.parseFile(file, vm.context) else null
                    if (text != null) FileContext(path, file.name, text) else null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        if (attachment != null) attachments.add(attachment)
    }
    return attachments
}

// ── Assistant: run the confirmed file operation ──────────────────────────
suspend fun executeOperation(vm: AgentViewModel, operation: PendingOperation) {
    val context = vm.context
    // The pending operation is cleared before execution starts, so it is gone whatever the
    // outcome.
    vm.mutableState.update {
        it.copy(thinkingStatus = context.getString(R.string.agent_status_executing_operation), pendingOperation = null)
    }
    try {
        // Only the plan id is passed. The result's isError flag picks either the failed or the
        // done message, and both embed result.content.
        val result = vm.settings.execute(operation.planId)
        val text = if (result.isError) {
            context.getString(R.string.agent_msg_operation_failed, result.content)
        } else {
            context.getString(R.string.agent_msg_operation_done, result.content)
        }
        // thinkingStatus is reset on both the success and failure paths.
        vm.mutableState.update { it.copy(messages = it.messages + Assistant(text, null), thinkingStatus = null) }
    } catch (e: Exception) {
        // The pending operation is not restored here, since it was cleared before the call.
        vm.mutableState.update {
            // A null exception message falls back to the "unknown error" string.
            val reason = e.message ?: context.getString(R.string.agent_error_unknown)
            it.copy(messages = it.messages + ErrorMessage(context.getString(R.string.agent_msg_operation_failed, reason)), thinkingStatus = null)
        }
    }
}
