package app.ui

import android.util.Log
import app.index.SmartClusterWithCount
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update
import java.util.concurrent.atomic.AtomicInteger

/**
 * run() uses flows, index, counter and owner, while startClustering() uses only viewModel. Each
 * dereferences its fields with !!, so a missing argument throws.
 */
class ClusterLoadRoutine(
  private val viewModel: SmartClusteringViewModel? = null,
  private val flows: Array<ac.i_2>? = null,
  private val index: Int = 0,
  private val counter: AtomicInteger? = null,
  private val owner: zb.h? = null
) {

  suspend fun run() {
    try {
      // The finally block runs even when collect throws or is cancelled, so every routine
      // decrements the counter exactly once.
      flows!![index].collect(bc.n_2(owner, index))
    } finally {
      // the last collector to finish closes the channel
      if (counter!!.decrementAndGet() == 0) {
        owner!!.h(null)
      }
    }
  }

  suspend fun startClustering() {
    val viewModel = viewModel!!
    val repository = viewModel.repository
    val uiState = viewModel.uiState
    uiState.update { it.copy(isLoading = true, error = null) }
    try {
      val clusters: List<SmartClusterWithCount> = repository.getClusters()
      // An empty result skips checkForUpdates and reports needsUpdate = true with zero totals.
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
      // Example: counts 3, 5 and 2 give totalImages 10 and totalClusters 3.
      var totalImages = 0
      for (cluster in clusters) {
        totalImages += cluster.count
      }
      val updateCheck = repository.checkForUpdates()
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
      // A null exception message is shown as an empty string.
      Log.e("SmartClusteringVM", "加载聚类结果失败", e)
      uiState.update {
        it.copy(
          isLoading = false,
          error = appContext.getString(R.string.vm_clustering_load_failed, e.message ?: "")
        )
      }
    }
  }
}
