/*
 * Runs one of two suspend jobs for the reader, chosen by variant. Variant 0 imports an EPUB by
 * copying the source into a cache temp file and extracting it into a fresh cache directory. Any
 * other value looks up the stored progress for the uri.
 */
package app.ui

import app.documents.LocalStorageProvider
import android.app.Application
import app.documents.FileOperationCoroutine
import app.documents.extractEpub
import java.io.File
import java.io.FileOutputStream

class EpubImportCoroutine(
    private val variant: Int,
    private val owner: ReaderViewModel,
    private val uri: String,
) {
    suspend fun importEpub(): Any? {
        val stream = FileOperationCoroutine((owner.repository as LocalStorageProvider).toFile(uri)).openInput().getOrThrow()
        val tempFile = File(owner.getApplication<Application>().cacheDir, "epub_tmp_${System.currentTimeMillis()}.epub")
        FileOutputStream(tempFile).use { out -> stream.use { it.copyTo(out) } }
        val cacheDir = File(owner.getApplication<Application>().cacheDir,
            "epub_extract_${System.currentTimeMillis()}")

        // The previous extraction directory is deleted before the new one is recorded, so only the
        // latest import stays in the cache.
        owner.cacheFile?.let { it.deleteRecursively() }
        owner.cacheFile = cacheDir

        val result = extractEpub(tempFile, cacheDir)
        tempFile.delete()
        return result
    }

    suspend fun findBook(): Any? {
        return owner.progressDao.get(uri)
    }

    suspend fun run(): Any? {
        return when (variant) {
            0 -> importEpub()
            else -> findBook()
        }
    }
}
