package app.cleaner

import agent.AgentTool
import agent.DirectoryCollector
import app.clean.DirectorySize
import app.clean.FileSortComparator
import app.documents.LocalFile
import app.documents.SafDocument
import app.ui.screen.listChildrenFlow
import java.io.File

class SizeCalculator {
	/**
	 * A directory whose children fail to load counts as 0 bytes.
	 */
	suspend fun totalSize(file: SafDocument): Long =
		if (!file.isDirectory) file.size
		else file.listChildren().getOrNull()?.sumOf { totalSize(it) } ?: 0L

	/** The sizes of a folder's subfolders and files down to [depth] levels, largest first, a folder before its own entries. */
	suspend fun analyze(directory: String, depth: Int): List<DirectorySize> {
		val results = ArrayList<DirectorySize>()
		LocalFile(File(directory)).listChildrenFlow(this).collect(DirectoryCollector(results, 1, depth, AgentTool(this)))
		return results.sortedWith(FileSortComparator(6))
	}
}
