/*
 * Stores and updates clustering sessions. getLatest is nullable, so callers handle having no
 * session.
 */
package cn.dalvator.sustream.data.ai

/**
 * All calls suspend, and results arrive through the continuation argument.
 */
interface ClusteringSessionDao {
    suspend fun insert(session: ClusteringSession): Long

    suspend fun update(session: ClusteringSession): Int

    suspend fun getLatest(): ClusteringSession?
}
