/*
 * Moves each selected item to the trash one at a time and tallies the outcome; an item counts as
 * cleaned only when it is confirmed gone afterwards, and only cleaned items add to the freed
 * bytes.
 */
package app.clean

import app.documents.SafDocument
import app.settings.AppSettings
import app.ui.CleanResult

/** Cleans the selected scan items into the trash of [trash]; [sizeOf] measures each item as it goes. */
class CleanProcessor(private val sizeOf: suspend (SafDocument) -> Long, private val trash: AppSettings) {
    suspend fun clean(items: List<CleanCandidate>): CleanResult {
        var freed = 0L
        var success = 0
        var failed = 0
        for (item in items) {
            val size = if (item.file.isDirectory) sizeOf(item.file) else item.size
            runCatching { trash.moveToTrash(listOf(item.file.path)) }
            // If exists itself fails, getOrNull gives null and the item counts as failed.
            if (item.file.exists().getOrNull() == false) {
                freed += size
                success++
            } else failed++
        }
        return CleanResult(success, failed, freed)
    }
}
