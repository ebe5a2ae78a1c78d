package agent

/**
 * A file_operation waiting for the user's confirmation (app.chat.PendingOperation is what the chat
 * shows of it). A write plan carries writeFilePath and writeContent; delete, move and copy carry
 * paths, and move and copy a targetDir.
 */
data class PendingPlan(
    val action: String,
    val paths: List<String>,
    val targetDir: String?,
    val writeFilePath: String?,
    val writeContent: String?,
    val summary: String,
    val affectedCount: Int,
    val totalSize: Long,
)
