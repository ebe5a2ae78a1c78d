package app.ui

/**
 * Immutable smart-clean screen state with suggestions, counts, space totals as Long values,
 * loading and executing flags, status or error text, the last result and Long-keyed asset paths.
 */
data class SmartCleanUiState(
    val suggestions: List<SuggestionItem> = emptyList(),
    val totalCount: Int = 0,
    val acceptedReclaimableSpace: Long = 0L,
    val executedFreedSpace: Long = 0L,
    val isLoading: Boolean = false,
    val isExecuting: Boolean = false,
    val statusText: String = "",
    val executeResult: SmartCleanResult? = null,
    val error: String? = null,
    val assetPathMap: Map<Long, String> = emptyMap(),
    val totalIndexedCount: Int = 0,
    val totalIndexedSize: Long = 0L,
    val totalOptimizableSize: Long = 0L
)
