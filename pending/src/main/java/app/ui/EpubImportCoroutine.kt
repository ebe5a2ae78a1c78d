package app.ui

import app.documents.LocalStorageProvider
import app.scheduling.FeatureAction
import java.io.File
import java.io.FileOutputStream

class EpubImportCoroutine(
    private val variant: Int,
    private val owner: ReaderViewModel,
    private val uri: String,
) {
    suspend fun importEpub(): Any? {
        val stream = (owner.repository as LocalStorageProvider).resolve(uri).openInputStream().getOrThrow()
        // Timestamped names keep the temp file and the extract folder distinct across imports.
        val tempFile = File(owner.context.cacheDir, "epub_tmp_${System.currentTimeMillis()}.epub")
        FileOutputStream(tempFile).use { out -> stream.use { it.copyTo(out) } }
        val cacheDir = File(owner.context.cacheDir,
            "epub_extract_${System.currentTimeMillis()}")

        // Only the newest extraction is kept in the cache.
        owner.cacheFile?.let { it.deleteRecursively() }
        owner.cacheFile = cacheDir

        val result = FeatureAction.extractEpub(tempFile, cacheDir)
        // Reached only when extraction returns normally.
        tempFile.delete()
        return result
    }

    suspend fun findBook(): Any? {
        return owner.progressDao.get(uri)
    }

    suspend fun run(): Any? {
        // Any variant other than 0 reads saved progress.
        return when (variant) {
            0 -> importEpub()
            else -> findBook()
        }
    }
}
