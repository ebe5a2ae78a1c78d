/*
 * Finds files under the given document roots that were last modified more than a set number of
 * days ago, and streams them as old-file clean candidates by walking down into folders.
 */
package app.cleaner

import app.clean.CleanCandidate
import app.clean.CleanCategory
import app.documents.SafDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class OldFileCollector(private val maxAgeDays: Int) : Pipeline {
	override fun getSink() = CleanCategory.OLD_FILE

	override fun createStream(flow: List<SafDocument>) = flow<CleanCandidate> {
		// For 30 days the cutoff is now minus 2,592,000,000 ms.
		val threshold = System.currentTimeMillis() - (maxAgeDays * 24 * 3600 * 1000L)
		flow.forEach { file ->
			collectOldFiles(file, threshold)
		}
	}

	// Walks the directory tree and emits every file last modified before the threshold
	suspend fun FlowCollector<CleanCandidate>.collectOldFiles(file: SafDocument, threshold: Long) {
		// A folder whose listing fails yields nothing and is skipped.
		file.listChildren().getOrNull()?.forEach {
			if (it.isDirectory) collectOldFiles(it, threshold)
			else if (it.lastModified < threshold) emit(CleanCandidate(it, CleanCategory.OLD_FILE, it.size))
		}
	}
}
