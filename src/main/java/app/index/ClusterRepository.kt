/*
 * Packs many small single-argument operations behind one function type. They run SQL against
 * cluster, cleaner-history and transfer-task tables, name enum constants, hex-format bytes, unwrap
 * contexts, or test for null or a regular file. Each call casts its argument to the type its kind
 * expects, so a mismatched argument throws ClassCastException. Database kinds prepare one
 * statement and close it in finally, whether stepping succeeds or throws.
 */
package app.index

import android.content.Context
import android.content.ContextWrapper
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.clean.CleanCategory
import app.storage.TaskStatus
import app.ui.ClipboardOperation
import cn.dalvator.sustream.data.transfer.TransferTask
import cn.dalvator.sustream.data.transfer.TransferTaskDao
import java.io.File

// One-argument function objects; [kind] selects which body runs.
class ClusterRepository(val kind: Int) : (Any?) -> Any? {

    /**
     * The DAO is ignored: this constructor always builds kind 22, the pending-task query.
     */
    constructor(dao: TransferTaskDao) : this(22)

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // Removes every row from smart_cluster_member; a single step runs the delete.
            val statement = (value as SQLiteConnection).prepare("DELETE FROM smart_cluster_member")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        1 -> {
            val statement = (value as SQLiteConnection).prepare("SELECT COUNT(*) FROM cleaner_history")
            try {
                // COUNT always yields one row; the 0 fallback covers a step that returns false.
                // The count is narrowed to Int.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        2 -> {
            // COALESCE turns the NULL sum of an empty table into 0.
            val statement = (value as SQLiteConnection).prepare("SELECT COALESCE(SUM(freedSpace), 0) FROM cleaner_history")
            try {
                if (statement.step()) statement.getLong(0) else 0L
            } finally {
                statement.close()
            }
        }
        3 -> (value as CleanCategory).name
        // Formats a byte as two lowercase hex digits, with negatives shown unsigned: 10 gives "0a"
        // and -1 gives "ff".
        4 -> "%02x".format(value as Byte)
        5 -> (value as CleanCategory).name
        9 -> "%02x".format(value as Byte)
        10 -> "%02x".format(value as Byte)
        11 -> {
            val context = value as Context
            // Unwraps only one level; a plain Context that is not a wrapper gives null.
            if (context is ContextWrapper) context.baseContext else null
        }
        12 -> {
            val context = value as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        21 -> {
            // Removes finished and cancelled transfers and keeps pending, running and any other
            // status.
            val statement = (value as SQLiteConnection).prepare("DELETE FROM transfer_tasks WHERE status IN ('COMPLETED', 'CANCELLED')")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        22 -> {
            // Returns unfinished transfers oldest first, so the earliest created task comes first
            // in the list.
            val statement = (value as SQLiteConnection).prepare("SELECT * FROM transfer_tasks WHERE status IN ('PENDING', 'RUNNING') ORDER BY createdAt ASC")
            try {
                // Column positions are looked up once before the loop; a missing column throws at
                // once.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val sourcePathIndex = getColumnIndexOrThrow(statement, "sourcePath")
                val targetDirPathIndex = getColumnIndexOrThrow(statement, "targetDirPath")
                val operationIndex = getColumnIndexOrThrow(statement, "operation")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val bytesTransferredIndex = getColumnIndexOrThrow(statement, "bytesTransferred")
                val totalBytesIndex = getColumnIndexOrThrow(statement, "totalBytes")
                val errorMessageIndex = getColumnIndexOrThrow(statement, "errorMessage")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
                val tasks = ArrayList<TransferTask>()
                while (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val sourcePath = statement.getText(sourcePathIndex)
                    val targetDirPath = statement.getText(targetDirPathIndex)
                    // valueOf throws IllegalArgumentException if the stored text does not match an
                    // enum constant name.
                    val operation = ClipboardOperation.valueOf(statement.getText(operationIndex))
                    val status = TaskStatus.valueOf(statement.getText(statusIndex))
                    val bytesTransferred = statement.getLong(bytesTransferredIndex)
                    val totalBytes = statement.getLong(totalBytesIndex)
                    // The isNull check keeps a NULL message as Kotlin null rather than reading it
                    // as text.
                    val errorMessage = if (statement.isNull(errorMessageIndex)) null else statement.getText(errorMessageIndex)
                    val createdAt = statement.getLong(createdAtIndex)
                    val updatedAt = statement.getLong(updatedAtIndex)
                    tasks.add(
                        TransferTask(
                            id, sourcePath, targetDirPath, operation, status,
                            bytesTransferred, totalBytes, errorMessage, createdAt, updatedAt
                        )
                    )
                }
                tasks
            } finally {
                statement.close()
            }
        }
        // True only when the argument is null.
        23 -> value == null
        else -> (value as File).isFile
    }
}
