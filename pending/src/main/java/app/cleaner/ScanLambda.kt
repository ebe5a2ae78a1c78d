package app.cleaner

import app.documents.SafDocument

class ScanLambda(private val kind: Int, private val owner: CategoryScanner) {
    suspend operator fun invoke(doc: SafDocument): Any = when (kind) {
        0 -> owner.computeMd5(doc, -1L)
        2 -> owner.computeMd5(doc, 64 * 1024L)
        else -> owner.computeMd5(doc, -1L)
    }
}
