/*
 * Gathers the all-time freed total, the clean count, the 30 newest history rows, the 60 newest
 * storage snapshots and each scheduled trigger's enabled flag. It then replaces the view model's
 * UI state with a finished report in a single update.
 */
package app.ui

import android.content.Context
import app.cleaner.ScheduledTrigger
import kotlinx.coroutines.flow.update

/**
 * 加载清理报告数据并写入 UI 状态。
 */
class StorageStatsLoader(private val repository: CleanerViewModel) {
    suspend fun load() {
        val store = repository.repository
        // A null sum, as when there is no history yet, becomes zero.
        val totalFreed = store.historyDao.totalFreedAllTime() ?: 0L
        val cleanCount = store.historyDao.count()
        val recentHistory = store.historyDao.getRecent(30)
        val snapshots = store.snapshotDao.getRecent(60)
        val prefs = repository.preferences.context.getSharedPreferences("scheduled_clean_prefs", Context.MODE_PRIVATE)
        // A trigger with no saved preference counts as disabled.
        val ruleEnabled = ScheduledTrigger.all.associateWith { prefs.getBoolean(it.prefKey, false) }

        repository.uiState.update {
            CleanerReportUiState(
                totalFreed = totalFreed,
                cleanCount = cleanCount,
                recentHistory = recentHistory,
                storageSnapshots = snapshots,
                scheduledRules = ruleEnabled,
                isLoading = false
            )
        }
    }
}
