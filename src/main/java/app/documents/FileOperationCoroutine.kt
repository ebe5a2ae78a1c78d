/*
 * Runs file-system operations on the java.io.File held by one LocalFile. Each call returns a
 * Result, and runCatching captures thrown check failures and IO errors instead of propagating
 * them. The only shared state is fileEntry. Streams from openInput and openOutput are handed to
 * the caller, who must close them.
 */
package app.documents

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection

class FileOperationCoroutine(
    private val fileEntry: LocalFile,
) {

    /**
     * 删除文件或空目录
     */
    suspend fun deleteFile(): Result<Unit> = runCatching {
        val file = fileEntry.file
        if (!file.exists()) throw FileNotFoundException("文件不存在: ${file.absolutePath}")
        // delete refuses non-empty directories, which comes back as an IOException failure.
        if (!file.delete()) throw IOException("删除失败: ${file.absolutePath}")
    }

    /**
     * 递归删除目录及其内容
     */
    suspend fun deleteRecursively(): Result<Unit> = runCatching {
        val file = fileEntry.file
        if (!file.exists()) throw FileNotFoundException("文件不存在: ${file.absolutePath}")

        // 自底向上删除
        file.walkBottomUp().forEach {
            if (!it.delete()) {
                throw IOException("递归删除失败: ${it.absolutePath}")
            }
        }
    }

    suspend fun listFiles(): Result<List<java.io.File>> = runCatching {
        val dir = fileEntry.file
        check(dir.isDirectory) { "不是目录: ${dir.absolutePath}" }

        // listFiles returns null on an IO error, which becomes a FileNotFoundException.
        val files = dir.listFiles()?.toList() ?: throw FileNotFoundException("无法列出目录内容: ${dir.absolutePath}")
        files
    }
    suspend fun listChildren(): Result<List<LocalFile>> = runCatching {
        val dir = fileEntry.file
        check(dir.isDirectory) { "不是目录: ${dir.absolutePath}" }

        // 过滤掉回收站目录
        val names = dir.list()?.filter {
            // Exact name match among direct children only.
            it != ".sustream_trash"
        } ?: throw FileNotFoundException("无法列出目录内容: ${dir.absolutePath}")

        names.map { name ->
            val child = java.io.File(dir, name)

            val ext = name.substringAfterLast('.', "").lowercase()
            // 带已知扩展名的条目直接视为文件，不再查询磁盘
            val isDirectory = when {
                // A name like photo.JPG yields jpg. If that extension is known, the entry counts
                // as a file without a disk query, even when it is actually a directory. Names
                // without a dot yield an empty extension and fall through to isDirectory.
                ext.isNotEmpty() && name.lowercase() != ext && ext in MimeTypes.knownExtensions -> false
                else -> child.isDirectory
            }

            // Tries the JDK's name-based guess first, then the lowercase extension map. The result
            // is null if both miss.
            val mimeType = if (isDirectory) null else URLConnection.guessContentTypeFromName(name)
                ?: MimeTypes.mimeTypeMap[ext]

            app.documents.LocalFile(
                file = child,
                name = name,
                path = child.absolutePath,
                isDirectory = isDirectory,
                lastModified = -1L,
                size = 0L,
                mimeType = mimeType
            )
        }
    }

    suspend fun openInput(): Result<InputStream> = runCatching {
        val file = fileEntry.file
        if (!file.exists()) throw FileNotFoundException("文件不存在: ${file.absolutePath}")
        if (file.isDirectory) throw IllegalStateException("不能对目录打开输入流: ${file.absolutePath}")
        file.inputStream()
    }

    suspend fun openOutput(): Result<OutputStream> = runCatching {
        val file = fileEntry.file
        // No existence check: outputStream creates or truncates the file, and a missing parent
        // directory fails with FileNotFoundException.
        check(!file.isDirectory) { "不能对目录打开输出流: ${file.absolutePath}" }
        file.outputStream()
    }
}
