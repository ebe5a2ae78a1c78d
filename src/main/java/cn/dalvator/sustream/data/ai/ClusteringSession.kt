/*
 * Records one clustering run; completedAt stays null and totalClusters zero unless given.
 */
package cn.dalvator.sustream.data.ai

data class ClusteringSession(
    val id: Long = 0,
    val startedAt: Long,
    val completedAt: Long? = null,
    val totalImages: Int,
    val totalClusters: Int = 0,
    val paramsJson: String = ""
)
