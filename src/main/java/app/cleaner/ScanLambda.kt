/*
 * Picks the hashing call per pass: kind 2 hashes with a 64 KiB limit, any other kind passes -1L.
 */
package app.cleaner

import app.documents.SafDocument

class ScanLambda(private val kind: Int, private val owner: CategoryScanner) {
    suspend operator fun invoke(doc: SafDocument): String? = with(owner) { when (kind) {
        0 -> doc.computeMd5(-1L)
        2 -> doc.computeMd5(64 * 1024L)
        else -> doc.computeMd5(-1L)
    } }
}
