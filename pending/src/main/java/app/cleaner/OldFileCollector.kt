package app.cleaner

import app.clean.AppContainer
import app.clean.CleanCategory
import app.clean.LeafContainer
import app.documents.SafDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class OldFileCollector(private val maxAgeDays: Int) : Pipeline {
	override val sink = CleanCategory.OLD_FILE

	override fun createStream(flow: List<SafDocument>) = flow<AppContainer> {
		// 1000L keeps the product Long: 30 days is 2,592,000,000 ms, past Int range.
		val threshold = System.currentTimeMillis() - (maxAgeDays * 24 * 3600 * 1000L)
		flow.forEach { file ->
			collectOldFiles(file, threshold)
		}
	}

	// Walks the directory tree and emits every file last modified before the threshold
	private suspend fun FlowCollector<AppContainer>.collectOldFiles(file: SafDocument, threshold: Long) {
		// Children that fail to load are skipped; the root itself is never age-checked.
		file.fetchChildren().getOrNull()?.forEach {
			if (it.isDirectory) collectOldFiles(it, threshold)
			else if (it.lastModified() < threshold) emit(LeafContainer(it, CleanCategory.OLD_FILE, it.size))
		}
	}
}
