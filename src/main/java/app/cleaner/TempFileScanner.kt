/*
 * Walks each root recursively and reports every file whose extension is in TEMP_EXTENSIONS as a
 * TEMP_FILE candidate. It emits during the walk, so collectors see results as soon as they are
 * found.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.documents.SafDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class TempFileScanner : Pipeline {

    companion object {
        /**
         * Entries are lowercase and have no dot, matching the lowercased extension computed in
         * scanDirectory.
         */
        val TEMP_EXTENSIONS = setOf(
            "tmp",
            "log",
            "bak",
            "temp",
            "old"
        )
    }

    override fun getSink() = CleanCategory.TEMP_FILE

    override fun createStream(roots: List<SafDocument>): Flow<CleanCandidate> =
        flow { for (root in roots) scanDirectory(root) }

    suspend fun FlowCollector<CleanCandidate>.scanDirectory(dir: SafDocument) {
        val children = dir.listChildren().getOrNull() ?: return
        for (child in children) {
            if (child.isDirectory) {
                val path = child.path
                // App-private storage folders are skipped
                if (path.endsWith("Android/data") || path.contains("Android/data/") ||
                    path.endsWith("Android/obb") || path.contains("Android/obb/")) {
                    continue
                }
                scanDirectory(child)
            } else {
                // Only the text after the last dot is compared, so Report.LOG gives log and
                // matches, while a name with no dot gives an empty string.
                val ext = child.name.substringAfterLast('.', "").lowercase()
                if (ext in TEMP_EXTENSIONS) {
                    emit(CleanCandidate(child, CleanCategory.TEMP_FILE, child.size, null))
                }
            }
        }
    }
}
