package app.ui

import clustering.CleanupSuggestionResult

/**
 * 单条建议项结果。
 */
data class SuggestionItem(
    @JvmField val id: Int,
    val suggestion: CleanupSuggestionResult,
    val status: RequestStatus = RequestStatus.PENDING,
)
