package app.cleaner

import app.clean.DirectorySize
import app.documents.LocalFile
import app.documents.SafDocument
import java.io.File

class SizeCalculator {
	/**
	 * A directory whose children fail to load counts as 0 bytes.
	 */
	suspend fun totalSize(file: SafDocument): Long =
		if (!file.isDirectory) file.size
		else file.listChildren().getOrNull()?.sumOf { totalSize(it) } ?: 0L

	/** The sizes of a folder's subfolders and files, largest first, each folder followed by its own down to [depth] levels. */
	suspend fun analyze(directory: String, depth: Int): List<DirectorySize> {
		val entries = LocalFile(File(directory)).listChildren().getOrNull().orEmpty().map {
			DirectorySize(it.path, it.name, totalSize(it), if (it.isDirectory) it.listChildren().getOrNull()?.size ?: 0 else 0)
		}.sortedByDescending { it.size }
		return entries.flatMap { if (depth > 1 && it.childCount > 0) listOf(it) + analyze(it.path, depth - 1) else listOf(it) }
	}
}
