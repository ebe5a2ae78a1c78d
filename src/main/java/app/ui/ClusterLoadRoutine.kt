/*
 * Reads the clusters and their image counts from the view model's repository. It publishes them
 * into the shared uiState with totals, the last clustering time and an update flag. The loading
 * flag is set first and cleared on every exit: empty result, success or failure.
 */
package app.ui

import android.util.Log
import app.index.SmartClusterWithCount
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update

/**
 * Loads the clusters into the smart clustering state. (R8 merged a kotlinx.coroutines combine
 * collector into this class as run(); that library code stays out.)
 */
class ClusterLoadRoutine(
  private val viewModel: SmartClusteringViewModel? = null,
) {

  suspend fun startClustering() {
    val viewModel = viewModel!!
    val repository = viewModel.repository
    val uiState = viewModel.uiState
    uiState.update { it.copy(isLoading = true, error = null) }
    try {
      val clusters: List<SmartClusterWithCount> = repository.getClustersWithCount()
      // With no clusters stored, the counts are zeroed and needsUpdate is forced true, marking
      // clustering as needed.
      if (clusters.isEmpty()) {
        uiState.update {
          it.copy(
            isLoading = false,
            clusters = emptyList(),
            totalImages = 0,
            totalClusters = 0,
            needsUpdate = true
          )
        }
        return
      }
      // Sums the per-cluster counts: clusters of 3 and 5 images give totalImages 8.
      var totalImages = 0
      for (cluster in clusters) {
        totalImages += cluster.imageCount
      }
      val updateCheck = repository.evaluateNeed()
      val lastClusteredAt = viewModel.loadLastClusteringTime()
      uiState.update {
        it.copy(
          isLoading = false,
          clusters = clusters,
          totalImages = totalImages,
          totalClusters = clusters.size,
          lastClusteredAt = lastClusteredAt,
          needsUpdate = updateCheck.needsUpdate
        )
      }
    } catch (e: Exception) {
      // On failure the previous clusters stay in place. Only a localized error is added, holding
      // the exception message or an empty string if there is none.
      Log.e("SmartClusteringVM", "加载聚类结果失败", e)
      uiState.update {
        it.copy(
          isLoading = false,
          error = viewModel.scheduler.app.getString(R.string.vm_clustering_load_failed, e.message ?: "")
        )
      }
    }
  }
}
