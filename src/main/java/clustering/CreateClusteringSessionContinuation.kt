/*
 * Builds a clustering session row that records its run parameters as JSON and inserts it through
 * the DAO, returning what insert returns.
 */
package clustering

import cn.dalvator.sustream.data.ai.ClusteringSession
import cn.dalvator.sustream.data.ai.ClusteringSessionDao

/** 创建聚类会话记录 */
suspend fun createClusteringSession(
    startedAt: Long,
    totalImages: Int,
    totalClusters: Int,
    sessionDao: ClusteringSessionDao,
    config: ClusteringConfig,
): Long {
    // Only modelId comes from config; the other parameter values are fixed literals.
    val paramsJson = """{"eps":0.45,"minPts":2,"labelConfidenceThreshold":0.15,"subClusterThreshold":15,"modelId":"${config.modelId}"}"""
    return sessionDao.insert(
        ClusteringSession(
            0L,
            startedAt,
            System.currentTimeMillis(),
            totalImages,
            totalClusters,
            paramsJson,
        ),
    )
}
