/*
 * Finds app cache files under each given root and streams them as cleanup candidates in the CACHE
 * category. Every entry of cacheDirs is resolved to a directory from the root, then walked
 * depth-first, emitting only files, each with its size. Nothing is scanned until the returned flow
 * is collected.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.documents.SafDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class CacheSource : Pipeline {
    override fun getSink(): CleanCategory = CleanCategory.CACHE

    companion object {
        /**
         * Resolved relative to each root; a root lacking one of these simply contributes nothing
         * for it.
         */
        val cacheDirs: List<String> = listOf("cache", "code_cache")

        // Walks the path one directory segment at a time; null if a segment is missing or unreadable
        @JvmStatic
        suspend fun resolvePath(source: CacheSource, root: SafDocument, path: String): SafDocument? {
            var current = root
            for (seg in path.split("/")) {
                current = current.listChildren().getOrNull()?.firstOrNull { it.name == seg && it.isDirectory } ?: return null
            }
            return current
        }
    }

    override fun createStream(roots: List<SafDocument>): Flow<CleanCandidate> {
        return flow {
            for (root in roots) {
                for (dirPath in cacheDirs) {
                    val cacheDir = resolvePath(this@CacheSource, root, dirPath) ?: continue
                    emitEntries(cacheDir)
                }
            }
        }
    }

    suspend fun FlowCollector<CleanCandidate>.emitEntries(dir: SafDocument) {
        // An unreadable listing ends only this directory; siblings higher up are still walked.
        for (child in dir.listChildren().getOrNull() ?: return) {
            if (child.isDirectory) emitEntries(child)
            else emit(CleanCandidate(child, getSink(), child.size))
        }
    }
}
