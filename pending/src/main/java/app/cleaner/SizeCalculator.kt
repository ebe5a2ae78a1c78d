package app.cleaner

import app.documents.SafDocument

class SizeCalculator {
	/**
	 * A directory whose children fail to load counts as 0 bytes.
	 */
	suspend fun totalSize(file: SafDocument): Long =
		if (!file.isDirectory) file.size
		else file.fetchChildren().getOrNull()?.sumOf { totalSize(it) } ?: 0L
}
