/*
 * Exposes a BenchmarkState flow that tracks media indexing. The constructor sets up lazy DAO
 * access and the initial state, then starts the scan jobs. updateProgress folds WorkManager
 * progress into the state with compare-and-set retries. When the work finishes it calls
 * refreshStats, which hands off to MediaScanJobsKt to reload the counts.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.MediaAssetDao;

import androidx.work.Data;
import androidx.work.WorkInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

public final class MediaScanViewModel extends ViewModel {
   public final SuStreamApplication app;
   public final Lazy<MediaAssetDao> mediaAssetDaoLazy;
   public final Lazy<cn.dalvator.sustream.data.ai.MediaEmbeddingDao> embeddingDaoLazy;
   public final MutableStateFlow<BenchmarkState> state;
   public final StateFlow<BenchmarkState> stateFlow;

   public MediaScanViewModel(SuStreamApplication app) {
      this.app = app;
      // The DAOs of the app's database.
      this.embeddingDaoLazy = LazyKt.lazy(() -> app.getAppContainer().getDatabase().mediaEmbeddingDao());
      this.mediaAssetDaoLazy = LazyKt.lazy(() -> app.getAppContainer().getDatabase().mediaAssetDao());
      // Starts with every counter at zero, the running flag false and loading false.
      MutableStateFlow<BenchmarkState> flow = StateFlowKt.MutableStateFlow(new BenchmarkState(0, 0, 0, 0, 0, 0, 0, 0, false, 0L, 0L, 0L, false));
      this.state = flow;
      this.stateFlow = FlowKt.asStateFlow(flow);
      // Called last so that the jobs see the state flow and the lazies already assigned.
      MediaScanJobsKt.startMediaScanJobs(this);
   }

   /**
    * Static so the job helpers can reach the asset DAO. The first call triggers the lazy lookup.
    */
   public static final MediaAssetDao getMediaAssetDao(MediaScanViewModel viewModel) {
      return (MediaAssetDao)viewModel.mediaAssetDaoLazy.getValue();
   }

   // Mirrors the progress of the first work item into the benchmark state.
   public static final void updateProgress(MediaScanViewModel viewModel, List workInfos) {
      MutableStateFlow<BenchmarkState> flow = viewModel.state;
      // Only the first entry is read. An empty list yields null and leaves the state unchanged.
      WorkInfo workInfo = (WorkInfo)CollectionsKt.firstOrNull(workInfos);
      if (workInfo != null) {
         Data progress = workInfo.getProgress();
         WorkInfo.State status = workInfo.getState();
         boolean running;
         if (status == WorkInfo.State.RUNNING) {
            running = true;
         } else {
            running = false;
         }

         // Missing progress keys read as 0.
         int processed = progress.getInt("processed", 0);
         int total = progress.getInt("total", 0);
         WorkInfo.State failed = WorkInfo.State.FAILED;
         WorkInfo.State succeeded = WorkInfo.State.SUCCEEDED;
         // Work that is not running and reports no progress changes the state only when it has
         // ended. In that case the running flag is cleared and the stats are reloaded, while an
         // enqueued or blocked item is ignored.
         if (!running && processed == 0 && total == 0) {
            if (status == succeeded || status == failed) {
               BenchmarkState value;
               // The loop retries until no other writer has replaced the state between the read
               // and the write.
               while(!flow.compareAndSet(value = flow.getValue(), value.copy(value.getTotalIndexed(), value.getIndexed(), value.getPending(), value.getStale(), value.getFailed(), value.getIndexing(), value.getProcessed(), value.getTotal(), false, value.getStartTimeMs(), value.getElapsedMs(), value.getAvgLatency(), value.isLoading()))) {
               }

               viewModel.refreshStats();
               return;
            }
         } else {
            BenchmarkState current = flow.getValue();
            // Elapsed time is recomputed only while running with a start time set. Otherwise the
            // last stored value is kept.
            long elapsed = current.getStartTimeMs() > 0L && running ? System.currentTimeMillis() - current.getStartTimeMs() : current.getElapsedMs();
            // Average per item uses integer division. For example, start 10 000 and now 14 000
            // give elapsed 4000, and 3 processed give 4000/3 = 1333.
            long perItem = processed > 0 && elapsed > 0L ? elapsed / processed : 0L;
            BenchmarkState value;
            while(!flow.compareAndSet(value = flow.getValue(), value.copy(value.getTotalIndexed(), value.getIndexed(), value.getPending(), value.getStale(), value.getFailed(), value.getIndexing(), processed, total, running, value.getStartTimeMs(), elapsed, perItem, value.isLoading()))) {
            }

            // Terminal states with progress still reported get the progress written first and then
            // a stats reload.
            if (status == succeeded || status == failed) {
               viewModel.refreshStats();
               return;
            }
         }
      }
   }

   public final void refreshStats() {
      MediaScanJobsKt.refreshStats(this);
   }
}
