/*
 * Declares storage calls for transfer tasks: insert, whole-task update, lookup by id, a live list
 * of active tasks, and cleanup of finished ones.
 */
package cn.dalvator.sustream.data.transfer

import kotlinx.coroutines.flow.Flow

/**
 * Every call except getActiveTasks suspends and completes through the continuation.
 */
interface TransferTaskDao {
    suspend fun insert(task: TransferTask): Long

    suspend fun update(task: TransferTask)

    /**
     * Returns a Flow instead of suspending, and collectors receive updated lists as tasks change.
     */
    fun getActiveTasks(): Flow<List<TransferTask>>

    suspend fun getById(id: Long): TransferTask?

    suspend fun cleanupFinished()
}
