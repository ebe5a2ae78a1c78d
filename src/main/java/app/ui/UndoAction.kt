package app.ui

/** 单条文件操作记录（用于撤消栈） */
data class UndoAction(
    val type: FileOperation,
    val description: String,
    val execute: suspend () -> Unit,
    val timestamp: Long = System.currentTimeMillis(),
)
