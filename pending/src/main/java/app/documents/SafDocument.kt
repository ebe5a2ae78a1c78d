package app.documents

import app.ui.screen.DispatchingFunction2

/**
 * SAF `content://` 文档抽象。参见 [SafDocumentImpl]。
 *
 * `copyTo/moveTo` 仅适用于 SAF 内部（src 和 dst 都是 SAF），
 * 跨文件系统复制由 TransferManager 协调
 */
interface SafDocument {
    suspend fun delete(): Result<Unit>
    suspend fun exists(): Result<Boolean>
    suspend fun findChild(name: String): Result<SafDocument?>
    suspend fun getParent(): Result<SafDocument?>
    fun getMimeType(): String?
    fun getName(): String
    /**
     * Directories report -1 here; use calculateSize for the recursive total of a directory.
     */
    fun getSize(): Long
    fun getLastModified(): Long
    fun getUri(): String
    fun isDirectory(): Boolean
    suspend fun listChildren(): Result<List<SafDocument>>

    /** 等同于 [listChildren] */
    suspend fun children(): Result<List<SafDocument>> = listChildren()
    suspend fun calculateSize(): Result<Long>
    suspend fun createDirectory(name: String): Result<SafDocument>
    suspend fun rename(newName: String): Result<Boolean>
    suspend fun createChild(mimeType: String, displayName: String): Result<SafDocument>

    suspend fun copyTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Unit>
    /**
     * Copies first and deletes the source only if the copy succeeded; progress is reported in the
     * same (copied, total) byte form as copyTo.
     */
    suspend fun moveTo(destination: SafDocument, onProgress: DispatchingFunction2): Result<Unit>
}
