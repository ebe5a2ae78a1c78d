/*
 * Immutable state for the cleaner report screen: total freed and clean count, recent history and
 * storage snapshots, a Boolean per scheduled trigger, and a loading flag.
 */
package app.ui

import app.cleaner.ScheduledTrigger
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot

data class CleanerReportUiState(
    val totalFreed: Long,
    val cleanCount: Int,
    val recentHistory: List<CleanerHistoryEntry>,
    val storageSnapshots: List<StorageSnapshot>,
    val scheduledRules: Map<ScheduledTrigger, Boolean>,
    val isLoading: Boolean
)
