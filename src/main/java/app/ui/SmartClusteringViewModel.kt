/*
 * Holds the smart clustering screen state in one MutableStateFlow and routes three actions to work
 * launched in viewModelScope. Loading is delegated to ClusterLoadRoutine, which reaches the
 * repository, the last clustering time and the scheduler's app through this view model. Refresh
 * and full re-clustering share runClustering, which flags progress, runs the repository job and
 * then reloads the clusters.
 */
package app.ui

import android.util.Log
import app.index.IndexScheduler
import clustering.ClusterRepository as SmartClusterer
import cn.dalvator.sustream.data.ai.ClusteringSessionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SmartClusteringViewModel(
  val repository: SmartClusterer,
  private val dao: ClusteringSessionDao,
  val scheduler: IndexScheduler
) : ViewModel() {

  /**
   * Public and mutable so that ClusterLoadRoutine can update it; uiStateFlow exposes it read-only.
   */
  val uiState = MutableStateFlow(
    SmartClusteringUiState(
      isLoading = false,
      clusteringInProgress = false,
      progress = null,
      clusters = emptyList(),
      totalImages = 0,
      totalClusters = 0,
      lastClusteredAt = null,
      needsUpdate = false,
      selectedClusterId = null,
      filterSubClusterId = null,
      error = null
    )
  )

  val uiStateFlow: StateFlow<SmartClusteringUiState> = uiState.asStateFlow()

  init {
    scheduler.enqueueNavigation("similar_images")
    // Construction starts loading the stored clusters right away.
    handleEvent(Action.ClusterStart)
  }

  suspend fun loadLastClusteringTime(): Long? {
    return try {
      val session = withContext(
        Dispatchers.IO
      ) { dao.getLatest() }
      // Prefers the latest session's completion time and falls back to its start time; no session
      // or an error gives null.
      session?.completedAt ?: session?.startedAt
    } catch (e: Exception) {
      Log.e("SmartClusteringVM", "获取上次聚类时间失败", e)
      null
    }
  }

  fun startClustering() {
    // A load that is already running makes this call a no-op.
    if (uiState.value.isLoading) return
    viewModelScope.launch {
      ClusterLoadRoutine(viewModel = this@SmartClusteringViewModel).startClustering()
    }
  }

  fun handleEvent(action: Action) {
    when (action) {
      is Action.ClusterStart -> startClustering()
      // The incremental update (new images into the existing clusters) and the full re-cluster
      // both show their progress, then reload the clusters.
      is Action.ClusterRefresh -> {
        if (!uiState.value.clusteringInProgress) {
          viewModelScope.launch { runClustering { repository.updateIncremental() } }
        }
      }
      is Action.ClusterReload -> {
        // Unlike the incremental refresh, a full re-cluster is also refused while a load runs. Its
        // progress callback writes each value into the state.
        if (!uiState.value.clusteringInProgress && !uiState.value.isLoading) {
          viewModelScope.launch { runClustering { repository.clusterAll { p -> uiState.update { it.copy(progress = p) } } } }
        }
      }
    }
  }

  private suspend fun runClustering(run: suspend () -> Unit) {
    uiState.update { it.copy(clusteringInProgress = true, error = null) }
    try {
      run()
    } catch (e: Exception) {
      Log.e("SmartClusteringVM", "聚类失败", e)
    }
    // Failures are only logged above, so the flag is cleared and the clusters are reloaded whether
    // or not the job succeeded.
    uiState.update { it.copy(clusteringInProgress = false, progress = null) }
    ClusterLoadRoutine(viewModel = this).startClustering()
  }

  sealed class Action {
    object ClusterStart : Action()
    object ClusterRefresh : Action()
    object ClusterReload : Action()
  }
}
