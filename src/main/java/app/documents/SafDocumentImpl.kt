/*
 * Wraps an Android DocumentFile and a ContentResolver to implement SafDocument, running each
 * provider call on Dispatchers.IO and returning failures as Result values. Property getters read
 * the DocumentFile directly, while queries and listing are wrapped in runCatching inline. Create,
 * rename, delete, stream opening and copy/move go to DocumentOperation, DocumentOperation2 and
 * DocumentTransfer blocks, each picked by an integer kind. The public helpers work on raw
 * DocumentFile trees and throw on failure, so delete and calculateSize wrap them in runCatching.
 * Every child or parent this class returns is wrapped with the same resolver.
 */
package app.documents

import android.content.ContentResolver
import androidx.documentfile.provider.DocumentFile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 基于 [DocumentFile] 的 SAF `content://` 文档实现。
 * [resolver] 用于复制时打开 `content://` 输入/输出流
 */
class SafDocumentImpl(
    @JvmField val document: DocumentFile,
    @JvmField val resolver: ContentResolver
) : SafDocument {

    /**
     * A document with no display name yields an empty string, not null.
     */
    override val name: String get() = document.name.orEmpty()

    override val path: String get() = document.uri.toString()

    /**
     * Directories always report null, so only files expose a MIME type.
     */
    override val mimeType: String? get() = if (document.isDirectory()) null else document.type

    /**
     * -1 marks a directory; calculateSize gives a directory's recursive content size.
     */
    override val size: Long get() = if (document.isDirectory()) -1L else document.length()

    override val isDirectory: Boolean get() = document.isDirectory()

    override val lastModified: Long get() = document.lastModified()

    override suspend fun exists(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { document.exists() }
    }

    override suspend fun getParent(): Result<SafDocument?> = withContext(Dispatchers.IO) {
        runCatching { document.parentFile?.let { SafDocumentImpl(it, resolver) } }
    }

    /**
     * A non-directory fails with an IllegalStateException instead of yielding an empty list, and a
     * successful result is never a null list.
     */
    override suspend fun listChildren(): Result<List<SafDocument>> = withContext(Dispatchers.IO) {
        runCatching {
            if (!document.isDirectory()) error("不是目录: ${document.uri}")
            document.listFiles().map { SafDocumentImpl(it, resolver) }
        }
    }

    override suspend fun calculateSize(): Result<Long> = withContext(Dispatchers.IO) {
        // For a directory, totalSize walks the whole tree on every call, so the cost grows with
        // the number of descendants.
        runCatching { if (document.isDirectory()) totalSize(document) else document.length() }
    }

    override suspend fun findChild(name: String): Result<SafDocument?> = withContext(Dispatchers.IO) {
        runCatching {
            // Lists every child and returns the first with an exactly equal, case-sensitive name,
            // or null if none matches.
            document.listFiles().find { it.name == name }?.let { SafDocumentImpl(it, resolver) }
        }
    }

    // A name taken in the folder (in any case) fails with FileExistsException: DocumentOperation2.
    @Suppress("UNCHECKED_CAST")
    override suspend fun createDirectory(name: String): Result<SafDocument> =
        withContext(Dispatchers.IO, DocumentOperation2(this, name, null, 1) as suspend CoroutineScope.() -> Result<SafDocument>)

    /**
     * On success the result is always true; a failure stays a failed Result and is never turned
     * into false.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun rename(newName: String): Result<Boolean> =
        withContext(Dispatchers.IO, DocumentOperation2(this, newName, null, 2) as suspend CoroutineScope.() -> Result<SafDocument>)
            .map { true }

    override suspend fun createChild(mimeType: String, displayName: String): Result<SafDocument> = withContext(Dispatchers.IO) {
        runCatching {
            // A null from createFile becomes an exception, which runCatching turns into a failed
            // Result.
            val child = document.createFile(mimeType, displayName)
                ?: error("创建文件失败: $displayName")
            SafDocumentImpl(child, resolver)
        }
    }

    override suspend fun delete(): Result<Unit> = withContext(Dispatchers.IO) {
        // Deletes depth-first, so a failure part-way leaves the children already removed gone.
        runCatching { deleteRecursive(document) }
    }

    // Their bodies are DocumentOperation's cases 0, 1, 3 and 4.
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> operation(kind: Int): Result<T> =
        withContext(Dispatchers.IO, DocumentOperation(this, null, kind) as suspend CoroutineScope.() -> Result<T>)

    override suspend fun deleteFile(): Result<Unit> = operation(0)

    override suspend fun deleteDirectory(): Result<Unit> = operation(1)

    override suspend fun openInputStream(): Result<InputStream> = operation(3)

    override suspend fun openOutputStream(): Result<OutputStream> = operation(4)

    /**
     * SAF 内部拷贝：仅支持 [destination] 也是 [SafDocumentImpl] 且为目录
     * (DocumentTransfer: 0 copies, 1 moves; the copy keeps this document's name in [destination])
     */
    override suspend fun copyTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Unit> =
        transfer(destination, onProgress, 0).map { }

    /**
     * Copy and move both discard the resulting SafDocument and keep only success or failure.
     */
    override suspend fun moveTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Unit> =
        transfer(destination, onProgress, 1).map { }

    /**
     * The kind picks the DocumentTransfer branch; 0 and 1 are the only values passed here.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun transfer(destination: SafDocument, onProgress: (Long, Long) -> Unit, kind: Int): Result<SafDocument> =
        withContext(Dispatchers.IO, DocumentTransfer(this, destination, onProgress, null, kind) as suspend CoroutineScope.() -> Result<SafDocument>)

    // ---- helpers ----

    /**
     * 递归 copy 目录树；[completed] 为已 copy 字节数，每个文件复制时
     * 按该偏移向上层回调进度
     */
    fun copyTree(
        source: DocumentFile,
        target: DocumentFile,
        total: Long,
        completed: Long,
        onProgress: (Long, Long) -> Unit
    ) {
        // running is the byte count finished before the current child and is passed as the
        // progress offset. For example, files of 100 and 50 bytes give the second an offset of
        // 100, and a subfolder adds its totalSize after its recursion.
        var running = completed
        for (child in source.listFiles()) {
            if (child.isDirectory()) {
                // Unnamed children fall back to "unknown", so two of them request the same name.
                val sub = target.createDirectory(child.name ?: "unknown")
                    ?: error("创建子目录失败: ${child.name}")
                copyTree(child, sub, total, running, onProgress)
                running += totalSize(child)
            } else {
                // Files without a type are created as application/octet-stream.
                val newFile = target.createFile(child.type ?: "application/octet-stream", child.name ?: "unknown")
                    ?: error("创建文件失败: ${child.name}")
                val childSize = child.length()
                // copyStream closes both streams itself, including when the copy fails.
                copyStream(
                    resolver.openInputStream(child.uri) ?: error("无法打开源文件输入流: ${child.uri}"),
                    resolver.openOutputStream(newFile.uri) ?: error("无法打开目标文件输出流: ${newFile.uri}"),
                    childSize,
                    OffsetAdapter(onProgress, running, total)
                )
                running += childSize
            }
        }
    }

    /**
     * Adds file lengths only; folders add nothing themselves, and an empty tree gives 0.
     */
    fun totalSize(doc: DocumentFile): Long {
        var sum = 0L
        for (it in doc.listFiles()) {
            sum += if (it.isDirectory()) totalSize(it) else it.length()
        }
        return sum
    }

    fun copyStream(
        source: java.io.InputStream,
        target: java.io.OutputStream,
        total: Long,
        onProgress: (Long, Long) -> Unit
    ) {
        source.use { src ->
            target.use { dst ->
                val buf = ByteArray(8 * 1024)
                var copied = 0L
                var n: Int
                while (src.read(buf).also { n = it } != -1) {
                    dst.write(buf, 0, n)
                    copied += n.toLong()
                    onProgress(copied, total)
                }
            }
        }
    }

    /**
     * 先删除目录下的所有子项再删除自身，任一项删除失败即抛出异常
     */
    fun deleteRecursive(doc: DocumentFile) {
        // Children are removed before the directory itself, so the directory is deleted last.
        if (doc.isDirectory()) {
            for (child in doc.listFiles()) deleteRecursive(child)
        }
        // A false result from delete is raised as an exception naming the URI, which stops the
        // recursion.
        if (doc.delete()) return
        error("递归删除失败: ${doc.uri}")
    }

    /**
     * Only a SafDocumentImpl that is a directory is accepted; anything else throws, so copy and
     * move stay inside SAF.
     */
    fun requireDirectoryTarget(destination: SafDocument): DocumentFile {
        when (destination) {
            is SafDocumentImpl -> {
                val destDoc = destination.document
                check(destDoc.isDirectory()) {
                    "目标不是目录: ${destination.path}"
                }
                return destDoc
            }
            else -> error(
                "SAF 文件的 copyTo/moveTo 目标必须是 SafDocumentImpl，跨文件系统复制请通过 " +
                    "TransferManager 协调"
            )
        }
    }

}
