package cn.dalvator.sustream.data.transfer

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.storage.TaskStatus
import app.ui.ClipboardOperation

/** A copy or move of one source into a target folder, with its progress. */
@Entity(tableName = "transfer_tasks")
data class TransferTask(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourcePath: String,
    val targetDirPath: String,
    val operation: ClipboardOperation,
    val status: TaskStatus = TaskStatus.PENDING,
    val bytesTransferred: Long = 0,
    val totalBytes: Long = 0,
    val errorMessage: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
