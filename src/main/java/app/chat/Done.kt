/*
 * Final ChatResult: full reply text, optional file results and pending operation.
 */
package app.chat

data class Done(
    val fullText: String,
    val fileResults: List<FileResultItem>?,
    val pendingOperation: PendingOperation?
) : ChatResult()
