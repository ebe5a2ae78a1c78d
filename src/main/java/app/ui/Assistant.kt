/*
 * Chat message item holding reply text and an optional, nullable list of file results.
 */
package app.ui

data class Assistant(
    val text: String,
    val fileResults: List<app.chat.FileResultItem>?
) : MessageItem()
