/*
 * Holds one cleanup suggestion; createdAt defaults to the clock reading taken when each instance
 * is built.
 */
package cn.dalvator.sustream.data.ai

data class CleanupSuggestion(
    val id: Long = 0,
    val suggestionType: String,
    val title: String,
    val reason: String,
    val riskLevel: String,
    val confidence: Float,
    val reclaimableSize: Long,
    val payloadJson: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
