/*
 * Scans document trees for cleanup candidates of one kind, chosen by the integer category, and
 * reports them as a cold Flow of CleanCandidate values. APKs, empty files and empty folders are
 * emitted during the recursive walk. Duplicates and large files are first gathered into lists and
 * emitted afterwards. A directory whose listing fails is skipped without error, because getOrNull
 * turns the failure into null.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.documents.LocalFile
import app.documents.SafDocument
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class CategoryScanner(val category: Int) : Pipeline {

    override fun getSink() = when (category) {
        0 -> CleanCategory.APK
        1 -> CleanCategory.DUPLICATE
        2 -> CleanCategory.EMPTY_FILE
        3 -> CleanCategory.EMPTY_FOLDER
        4 -> CleanCategory.LARGE_FILE
        else -> CleanCategory.APK
    }

    override fun createStream(roots: List<SafDocument>): Flow<CleanCandidate> {
        return when (category) {
            0 -> flow { for (root in roots) collectApks(root) }
            1 -> flow {
                val files = mutableListOf<SafDocument>()
                for (root in roots) root.collectFiles(files)
                // A sample size of 0 hashes whole files. A file whose hash is null, such as a
                // document that is not a LocalFile, gets no key and is never reported as a
                // duplicate.
                val groups = groupByKey(files) { it.computeMd5(0L) }
                for (group in groups.values) {
                    if (group.size < 2) continue
                    // Every file in the group is emitted, including the first, so a pair of
                    // identical files yields two candidates.
                    for (file in group) emit(CleanCandidate(file, CleanCategory.DUPLICATE, file.size, null))
                }
            }
            2 -> flow { for (root in roots) collectEmptyFiles(root) }
            3 -> flow { for (root in roots) findEmptyFolders(root) }
            else -> flow {
                val items = mutableListOf<CleanCandidate>()
                for (root in roots) root.collectLargeFiles(items)
                for (item in items) emit(item)
            }
        }
    }

    // Groups items by a suspending key; items whose key is null are left out
    suspend fun <T> groupByKey(items: List<T>, keySelector: suspend (T) -> String?): Map<String, List<T>> {
        val groups = LinkedHashMap<String, MutableList<T>>()
        for (item in items) {
            val key = keySelector(item) ?: continue
            groups.getOrPut(key) { ArrayList() }.add(item)
        }
        return groups
    }

    suspend fun SafDocument.collectFiles(list: MutableList<SafDocument>) {
        listChildren().getOrNull()?.forEach { child ->
            if (child.isDirectory) child.collectFiles(list) else list.add(child)
        }
    }

    suspend fun SafDocument.collectLargeFiles(list: MutableList<CleanCandidate>) {
        listChildren().getOrNull()?.forEach { child ->
            if (child.isDirectory) child.collectLargeFiles(list)
            else if (child.size > 10 * 1024 * 1024) {
                list.add(CleanCandidate(child, CleanCategory.LARGE_FILE, child.size, null))
            }
        }
    }

    // A sampleBytes of 0 or less hashes the whole stream
    suspend fun SafDocument.computeMd5(sampleBytes: Long): String? {
        // Only LocalFile documents can be read here; any other document, or a failed read, yields
        // null.
        val stream = (this as? LocalFile)?.readBytes()?.getOrNull() ?: return null
        return try {
            val md = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            var bytesRead = 0L
            while (true) {
                // With sampleBytes 10000 the reads request 8192 and then 1808 bytes, after which
                // toRead is 0 and the loop stops. With 0, full buffers are read until the end of
                // the stream.
                val toRead = if (sampleBytes > 0) minOf(buffer.size.toLong(), sampleBytes - bytesRead).toInt() else buffer.size
                if (toRead <= 0) break
                val n = stream.read(buffer, 0, toRead)
                if (n == -1) break
                md.update(buffer, 0, n)
                bytesRead += n
            }
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // key.
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (_: Exception) {
            null
        } finally {
            try {
                stream.close()
            } catch (_: Exception) {
            }
        }
    }

    suspend fun FlowCollector<CleanCandidate>.collectApks(dir: SafDocument) {
        dir.listChildren().getOrNull()?.forEach { child ->
            if (child.isDirectory) collectApks(child)
            else if (child.name.endsWith(".apk", ignoreCase = true)) {
                emit(CleanCandidate(child, CleanCategory.APK, child.size, null))
            }
        }
    }

    suspend fun FlowCollector<CleanCandidate>.collectEmptyFiles(dir: SafDocument) {
        dir.listChildren().getOrNull()?.forEach { child ->
            if (child.isDirectory) collectEmptyFiles(child)
            else if (child.size == 0L) emit(CleanCandidate(child, CleanCategory.EMPTY_FILE, 0, null))
        }
    }

    /**
     * Returns true when the folder was reported empty, which lets the parent tell whether all its
     * subfolders are empty.
     */
    suspend fun FlowCollector<CleanCandidate>.findEmptyFolders(folder: SafDocument): Boolean {
        val path = folder.path
        // Protected paths return false, so neither they nor any ancestor is reported, even when
        // they hold nothing.
        if (path.endsWith("Android/data") || path.endsWith("Android/obb") ||
            path.endsWith(".sustream_trash")) return false

        val children = folder.listChildren().getOrNull() ?: return false
        if (children.isEmpty()) {
            emit(CleanCandidate(folder, CleanCategory.EMPTY_FOLDER, 0, null))
            return true
        }

        var allEmpty = true
        var hasFiles = false
        // Every subfolder is visited even after one proves non-empty, so empty descendants are
        // emitted before their ancestors. If A holds only an empty B, B is emitted first, then A.
        for (child in children) {
            if (child.isDirectory) {
                if (!findEmptyFolders(child)) allEmpty = false
            } else {
                hasFiles = true
            }
        }
        if (!hasFiles && allEmpty) {
            emit(CleanCandidate(folder, CleanCategory.EMPTY_FOLDER, 0, null))
            return true
        }
        return false
    }
}
