/*
 * Copies each named entry under the root document into the target directory, resolving both
 * through the local storage provider and copying the entries one at a time.
 */
package app.ui

import app.documents.LocalStorageProvider
import app.documents.SafDocument
import app.settings.AppSettings
import java.io.File

/** Copies each file in [names] from [root] into [directory], one after another. */
internal class FileScanner2(
    private val storage:    AppSettings,
    private val directory:      SafDocument,
    private val names:     ArrayList<String>,
    private val root:       SafDocument
) {
    suspend fun run() {
        val lp  = storage.storageProvider as LocalStorageProvider
        val dir = lp.resolve(directory.path)
        for (name in names) {
            // Joins the root path with the name, so root /a and b.txt resolve /a/b.txt.
            val path = File(root.path, name).absolutePath
            val doc  = lp.resolve(path)
            doc!!.copyTo(dir!!) { _, _ -> }
        }
    }
}
