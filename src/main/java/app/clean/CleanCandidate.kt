package app.clean

import app.documents.SafDocument

/** One item a cleaner scan found: the file, its category, its scanned size and, for duplicates, the shared MD5. */
data class CleanCandidate(
    @JvmField val file: SafDocument,
    @JvmField val category: CleanCategory,
    @JvmField val size: Long,
    @JvmField val reason: String? = null,
)
