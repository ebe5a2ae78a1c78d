package app.documents

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementación local de ExportTarget.
 * Representa un archivo o directorio en el sistema de archivos real,
 * permitiendo que la app opere con archivos nativos a través de una abstracción común.
 */
class LocalFile(
    val file: File,
    override val name: String,
    override val path: String,
    override val isDirectory: Boolean,
    override val size: Long,
    override val lastModified: Long,
    override val mimeType: String?
) : ExportTarget {

    /**
     * Directories get size -1 and no MIME type, and the type is looked up only for files.
     */
    constructor(file: File) : this(
        file,
        file.name,
        file.absolutePath,
        file.isDirectory,
        if (file.isDirectory) -1L else file.length(),
        file.lastModified(),
        if (file.isDirectory) null else mimeTypeOf(file)
    )

    override suspend fun getParent(): Result<ExportTarget?> = withContext(Dispatchers.IO) {
        runCatching { file.parentFile?.let { LocalFile(it) } }
    }

    /**
     * The child need not exist. A missing file gets size 0 and lastModified 0.
     */
    suspend fun resolve(name: String): Result<ExportTarget?> = withContext(Dispatchers.IO) {
        runCatching { LocalFile(File(file, name)) }
    }

    suspend fun getChildren(): Result<List<ExportTarget>?> = withContext(Dispatchers.IO) {
        listChildren()
    }

    override suspend fun listChildren(): Result<List<ExportTarget>?> = withContext(Dispatchers.IO) {
        // listFiles gives null when this is not a directory or cannot be read, which becomes a
        // successful null.
        runCatching { file.listFiles()?.map { LocalFile(it) } }
    }

    suspend fun exists(name: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { File(file, name).exists() }
    }

    override suspend fun delete(): Result<Boolean> = withContext(Dispatchers.IO) {
        // deleteRecursively returns false if anything remains, though some entries may already be
        // gone.
        runCatching { file.deleteRecursively() }
    }

    // The bodies are FileOperationCoroutine's.
    override suspend fun deleteFile(): Result<Unit> = withContext(Dispatchers.IO) { FileOperationCoroutine(this@LocalFile).deleteFile() }

    override suspend fun deleteDirectory(): Result<Unit> = withContext(Dispatchers.IO) { FileOperationCoroutine(this@LocalFile).deleteRecursively() }

    override suspend fun openInputStream(): Result<InputStream> = withContext(Dispatchers.IO) { FileOperationCoroutine(this@LocalFile).openInput() }

    override suspend fun openOutputStream(): Result<java.io.OutputStream> = withContext(Dispatchers.IO) { FileOperationCoroutine(this@LocalFile).openOutput() }

    suspend fun deleteChild(name: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { File(file, name).deleteRecursively() }
    }

    suspend fun copyFrom(
        source: ExportTarget,
        onProgress: (bytesDone: Long, total: Long) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Only LocalFile sources can be read here. Any other source throws, and runCatching
            // turns that into a failed Result.
            val sourceFile = (source as? LocalFile)?.file
                ?: throw IOException("No se pudo abrir el origen para lectura: ${source.path}")

            val destination = file
            if (source.isDirectory) {
                // Si el origen es una carpeta, la copiamos recursivamente
                copyDirectory(sourceFile, destination, onProgress)
            } else {
                // Si es un archivo, lo copiamos directamente con progreso
                copyFile(sourceFile, destination, source.size, onProgress)
            }
        }
    }

    override suspend fun exists(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { file.exists() }
    }

    override suspend fun findChild(name: String): Result<SafDocument?> = withContext(Dispatchers.IO) {
        runCatching { File(file, name).takeIf { it.exists() }?.let { LocalFile(it) } }
    }

    override suspend fun calculateSize(): Result<Long> = withContext(Dispatchers.IO) {
        runCatching { file.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
    }

    /** An existing name fails with [FileExistsException] and nothing is created. */
    override suspend fun createDirectory(name: String): Result<SafDocument> = withContext(Dispatchers.IO) {
        runCatching {
            check(file.isDirectory) { "当前不是目录: ${file.absolutePath}" }
            val dir = File(file, name)
            if (dir.exists()) throw FileExistsException(name)
            if (!dir.mkdir()) throw IOException("创建目录失败: ${dir.absolutePath}")
            LocalFile(dir)
        }
    }

    override suspend fun createChild(mimeType: String, displayName: String): Result<SafDocument> = withContext(Dispatchers.IO) {
        runCatching {
            check(file.isDirectory) { "当前不是目录: ${file.absolutePath}" }
            val child = File(file, displayName)
            if (child.exists()) throw FileExistsException(displayName)
            if (!child.createNewFile()) throw IOException("创建文件失败: $displayName")
            LocalFile(child)
        }
    }

    override suspend fun rename(newName: String): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            if (!file.exists()) throw FileNotFoundException("文件不存在: ${file.absolutePath}")
            val target = File(file.parentFile, newName)
            if (target.exists()) throw FileExistsException(newName)
            file.renameTo(target)
        }
    }

    /** Copies into the directory [destination] under the same name. */
    override suspend fun copyTo(destination: SafDocument, onProgress: (Long, Long) -> Unit): Result<Unit> =
        LocalFile(File(destination.path, name)).copyFrom(this, onProgress)

    override suspend fun moveTo(
        destination: ExportTarget,
        onProgress: (Long, Long) -> Unit
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        // A destination that is not a LocalFile gives a successful false, not a failure.
        runCatching {
            // Solo se puede "mover" de forma atómica si el destino es LocalFile
            (destination as? LocalFile)?.let {
                // renameTo reports failure as false rather than throwing. The fallback copies this
                // into the destination directory and then returns the result of deleting the source.
                val target = LocalFile(File(it.file, name))
                val success = file.renameTo(target.file)
                if (!success) {
                    // Si fallo renombrar (ej. diferentes discos), hacemos copia y borrado
                    target.copyFrom(this@LocalFile, onProgress).getOrThrow()
                    delete().getOrThrow()
                } else true
            } ?: false
        }
    }

    suspend fun writeText(
        name: String,
        @Suppress("UNUSED_PARAMETER") content: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Creates the file only when absent, and an existing file is left as is.
            File(file, name).createNewFile()
            Unit
        }
    }

    suspend fun readText(): Result<String?> = withContext(Dispatchers.IO) {
        runCatching { if (!file.isDirectory) file.readText() else null }
    }

    suspend fun readBytes(): Result<InputStream?> = withContext(Dispatchers.IO) {
        runCatching { if (file.isDirectory) null else file.inputStream() }
    }

    /**
     * Copia recursivamente para carpetas locales incluyendo progreso total.
     */
    @Throws(IOException::class)
    private fun copyDirectory(
        sourceDir: File,
        targetDir: File,
        onProgress: (Long, Long) -> Unit
    ) {
        // Calculamos el tamaño total de la carpeta origen antes de empezar
        val totalSize = sourceDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        // Completed files are only added here after each copy finishes, so the callback adds the
        // running file's bytes. With files of 100 and 50 bytes, 20 bytes into the second it
        // reports 120 of 150.
        var bytesCopiedTotal = 0L

        // walkTopDown yields each directory before its contents, starting with sourceDir itself.
        // Its empty relative path maps to targetDir, so folders are created before the files
        // inside them.
        sourceDir.walkTopDown().forEach { sourceFile ->
            val relativePath = File(sourceFile.toRelativeString(sourceDir)).path
            val targetFile = File(targetDir, relativePath)

            if (sourceFile.isDirectory) {
                targetFile.mkdirs()
            } else {
                targetFile.parentFile?.mkdirs()
                val fileSize = sourceFile.length()
                copyFile(sourceFile, targetFile, fileSize) { readStatus, _ ->
                    // Sumamos el progreso acumulado de todos los archivos previos + el actual
                    onProgress(bytesCopiedTotal + readStatus, totalSize)
                }
                bytesCopiedTotal += fileSize
            }
        }
    }

    /**
     * Helper para copiar un archivo a otro archivo local con reporte de progreso.
     */
    @Throws(IOException::class)
    private fun copyFile(
        source: File,
        dest: File,
        totalSize: Long,
        onProgress: (Long, Long) -> Unit
    ) {
        BufferedInputStream(FileInputStream(source), DEFAULT_BUFFER_SIZE).use { input ->
            BufferedOutputStream(FileOutputStream(dest), DEFAULT_BUFFER_SIZE).use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesReadTotal = 0L
                var bytesRead: Int
                // read returns -1 at end of stream. Progress is reported per chunk with the
                // running total, so an empty file never calls onProgress.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                    bytesReadTotal += bytesRead
                    onProgress(bytesReadTotal, totalSize)
                }
            }
        }
    }

    companion object {
        private fun mimeTypeOf(file: File): String? {
            // Primero se consulta el mapa de tipos de la plataforma por nombre
            val fromMap = URLConnection.guessContentTypeFromName(file.name)
            if (fromMap != null) return fromMap
            // Fallback a MimeTypes centralizado
            val ext = file.name.substringAfterLast('.', "").lowercase()
            return MimeTypes.mimeTypeMap[ext]
        }
    }
}
