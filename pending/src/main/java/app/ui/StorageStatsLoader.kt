package app.ui

import android.content.SharedPreferences
import app.cleaner.CleanRule
import kotlinx.coroutines.flow.update

/**
 * 加载清理报告数据并写入 UI 状态。
 */
class StorageStatsLoader(private val repository: CleanerViewModel) {
    suspend fun load() {
        val store = repository.repository
        val totalFreed = store.historyDao.totalFreedAllTime()
        val cleanCount = store.historyDao.count()
        val recentHistory = store.historyDao.getRecent(30)
        val snapshots = store.snapshotDao.getRecent(60)
        // Each rule's flag is read by its key; a rule with no stored value counts as disabled.
        val ruleEnabled = CleanRule.entries.associateWith {
            (repository.preferences.prefs as SharedPreferences).getBoolean(it.key, false)
        }

        repository.uiState.update {
            // The whole state is replaced rather than copied, so unlisted fields reset to
            // defaults.
            CleanerReportUiState(
                totalFreed = totalFreed,
                cleanCount = cleanCount,
                recentHistory = recentHistory,
                snapshots = snapshots,
                ruleEnabled = ruleEnabled,
                isLoading = false
            )
        }
    }
}
