package app.documents

import java.io.InputStream
import java.io.OutputStream

/**
 * SAF `content://` 文档抽象。参见 [SafDocumentImpl]。
 *
 * `copyTo/moveTo` 仅适用于 SAF 内部（src 和 dst 都是 SAF），
 * 跨文件系统复制由 TransferManager 协调
 */
interface SafDocument {
    suspend fun delete(): Result<Any>
    /** Deletes a file or an empty folder. */
    suspend fun deleteFile(): Result<Unit>
    /** Deletes a folder with everything in it. */
    suspend fun deleteDirectory(): Result<Unit>
    suspend fun openInputStream(): Result<InputStream>
    /** Creates or truncates the file; the caller closes the stream. */
    suspend fun openOutputStream(): Result<OutputStream>
    suspend fun exists(): Result<Boolean>
    suspend fun findChild(name: String): Result<SafDocument?>
    suspend fun getParent(): Result<SafDocument?>
    val mimeType: String?
    val name: String
    /**
     * Directories report -1 here; use calculateSize for the recursive total of a directory.
     */
    val size: Long
    val lastModified: Long
    /** The file path, or the `content://` URI of a SAF document. */
    val path: String
    val isDirectory: Boolean
    suspend fun listChildren(): Result<List<SafDocument>?>

    /** 等同于 [listChildren] */
    suspend fun children(): Result<List<SafDocument>?> = listChildren()
    suspend fun calculateSize(): Result<Long>
    suspend fun createDirectory(name: String): Result<SafDocument>
    suspend fun rename(newName: String): Result<Boolean>
    suspend fun createChild(mimeType: String, displayName: String): Result<SafDocument>

    suspend fun copyTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Unit>
    /**
     * Copies first and deletes the source only if the copy succeeded; progress is reported in the
     * same (copied, total) byte form as copyTo.
     */
    suspend fun moveTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Any>
}
