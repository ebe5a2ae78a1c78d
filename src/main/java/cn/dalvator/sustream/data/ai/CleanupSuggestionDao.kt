/*
 * Declares the suspending queries over stored cleanup suggestions: single and bulk inserts, reads
 * of all rows, by type name or by any of several risk levels, and a delete of all.
 */
package cn.dalvator.sustream.data.ai

/**
 * Every call suspends. It returns the result or a suspension marker, and completes through the
 * continuation.
 */
interface CleanupSuggestionDao {
    suspend fun insert(suggestion: CleanupSuggestion): Long

    suspend fun insertAll(suggestions: List<CleanupSuggestion>)

    suspend fun getAll(): List<CleanupSuggestion>

    suspend fun getByType(type: String): List<CleanupSuggestion>

    /**
     * Matches rows whose risk level is any entry in the list.
     */
    suspend fun getByRiskLevels(riskLevels: List<String>): List<CleanupSuggestion>

    suspend fun deleteAll()
}
