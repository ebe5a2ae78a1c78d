/*
 * Progress snapshot of a paste: the current file, its index within totalCount, and bytes
 * transferred against totalBytes.
 */
package app.ui

data class PasteProgress(
    val currentFile: String,
    val currentIndex: Int,
    val totalCount: Int,
    val bytesTransferred: Long,
    val totalBytes: Long
)
