package app.ui

/**
 * The full and filtered group lists are kept side by side. Groups and items are tracked by String
 * ID in the expanded and selected sets.
 */
data class SimilarImageUiState(
    val allGroups: List<SimilarImageProbeResult>,
    val filteredGroups: List<SimilarImageProbeResult>,
    val groupCount: Int,
    val reclaimableSpace: Long,
    val highConfidenceCount: Int,
    val isScanning: Boolean,
    val isLoading: Boolean,
    val isCleaning: Boolean,
    val statusText: String,
    val filter: SimilarImageFilter,
    val expandedGroupIds: Set<String>,
    val selectedItemIds: Set<String>,
    val cleanResult: SimilarImageCleanResult?,
    val error: String?
)
