/*
 * Sets up a size-capped disk cache under a directory: it wraps the given okio file system so that
 * opening a file for writing first creates its parent directories, derives the journal, temp and
 * backup paths, keeps an access-ordered entry map and owns a one-at-a-time IO coroutine scope.
 * Construction rejects a maxSize of zero or below.
 */
package app.diskcache

import java.util.LinkedHashMap
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

/**
 * 磁盘缓存实现
 */
class DiskLruCache2(
    fileSystem: FileSystem,
    directory: Path,
    maxSize: Long
) : AutoCloseable {

    /** 缓存文件系统 */
    private val fileSystem = object : ForwardingFileSystem(fileSystem) {
        override fun sink(file: Path, mustCreate: Boolean): Sink {
            // The parent directories are created before delegating, so a write to a file in a
            // directory that does not exist yet still succeeds.
            file.parent?.let { createDirectories(it) }
            return super.sink(file, mustCreate)
        }
    }

    private val journalFile = directory / JOURNAL_FILE
    private val journalFileTmp = directory / JOURNAL_FILE_TEMP
    private val journalFileBackup = directory / JOURNAL_FILE_BACKUP

    /**
     * With accessOrder true, each get or put moves the key to the end, so iteration starts at the
     * least recently used key.
     */
    private val lruEntries = LinkedHashMap<String, Any>(0, 0.75f, true)

    /**
     * limitedParallelism(1) runs the work launched here one task at a time on the IO pool.
     * SupervisorJob keeps a failing child from cancelling the rest of the scope.
     */
    private val executor = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    init {
        require(maxSize > 0) { "maxSize <= 0" }
    }


    companion object {
        const val JOURNAL_FILE = "journal"
        const val JOURNAL_FILE_TEMP = "journal.tmp"
        const val JOURNAL_FILE_BACKUP = "journal.bkp"

        /**
         * A key must be 1 to 120 characters, each a lowercase letter, digit, underscore or hyphen.
         */
        @JvmField
        val LEGAL_KEY_PATTERN =
            Pattern.compile("[a-z0-9_-]{1,120}")
    }

    private val lock = Any()

    override fun close() {
        synchronized(lock) {}
    }
}
