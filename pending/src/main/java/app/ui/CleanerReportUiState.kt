package app.ui

/**
 * No defaults: callers must supply every field, including isLoading.
 */
data class CleanerReportUiState(
    val totalFreed: Long,
    val cleanCount: Int,
    val recentHistory: List<rules.RuleSystem>,
    val storageSnapshots: List<StorageRepository>,
    val scheduledRules: Map<Int, WorkResultHandler>,
    val isLoading: Boolean
)
