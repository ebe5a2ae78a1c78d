package app.ui

import clustering.SimilarityGroupResult

/**
 * The full and filtered group lists are kept side by side. Groups are tracked by key() and items
 * by asset id in the expanded and selected sets.
 */
data class SimilarImageUiState(
    val allGroups: List<SimilarityGroupResult>,
    val filteredGroups: List<SimilarityGroupResult>,
    val groupCount: Int,
    val reclaimableSpace: Long,
    val highConfidenceCount: Int,
    val isScanning: Boolean,
    val isLoading: Boolean,
    val isCleaning: Boolean,
    val statusText: String,
    val filter: SimilarImageFilter,
    val expandedGroupIds: Set<String>,
    val selectedItemIds: Set<Long>,
    val cleanResult: SimilarImageCleanResult?,
    val error: String?
)

/** What a delete of the selection did: files moved to the trash, files that failed, bytes freed. */
data class SimilarImageCleanResult(val successCount: Int, val failedCount: Int, val freedSpace: Long)
