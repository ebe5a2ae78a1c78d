package app.ui;

import androidx.lifecycle.ViewModel;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.MediaAssetDao;

import java.util.List;

/**
 * DAOs are built lazily on first use. Two coroutines start in the constructor.
 */
public final class MediaScanViewModel extends ViewModel {
   public final SuStreamApplication app;
   public final xa.m_2 mediaAssetDaoLazy;
   public final xa.m_2 embeddingDaoLazy;
   public final ac.n1_2 state;
   public final ac.z0_2 stateFlow;

   public MediaScanViewModel(SuStreamApplication app) {
      this.app = app;
      // Provider index 0 feeds embeddingDaoLazy; index 1 feeds mediaAssetDaoLazy.
      DaoProvider provider = new DaoProvider(this, 0);
      this.embeddingDaoLazy = new xa.m_2(provider);
      provider = new DaoProvider(this, 1);
      this.mediaAssetDaoLazy = new xa.m_2(provider);
      ac.n1_2 flow = ac.t.c(new BenchmarkState(0, 0, 0, 0, 0, 0, 0, 0, false, 0L, 0L, 0L, false));
      this.state = flow;
      this.stateFlow = ac.t.g(flow);
      xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new MediaScanCoroutine(this, null, 0), 3);
      xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new MediaScanCoroutine(this, null, 1), 3);
   }

   public static final MediaAssetDao getMediaAssetDao(MediaScanViewModel viewModel) {
      return (MediaAssetDao)viewModel.mediaAssetDaoLazy.getValue();
   }

   // Mirrors the progress of the first work item into the benchmark state.
   public static final void updateProgress(MediaScanViewModel viewModel, List workInfos) {
      ac.n1_2 flow = viewModel.state;
      // An empty list gives null and leaves the state untouched.
      a5.n0_2 workInfo = (a5.n0_2)ya.r_2.G(workInfos);
      if (workInfo != null) {
         a5.k_2 progress = workInfo.e;
         a5.m0_2 status = workInfo.b;
         boolean running;
         if (status == a5.m0_2.RUNNING) {
            running = true;
         } else {
            running = false;
         }

         int processed = progress.b("processed", 0);
         int total = progress.b("total", 0);
         a5.m0_2 failed = a5.m0_2.FAILED;
         a5.m0_2 succeeded = a5.m0_2.SUCCEEDED;
         // A finished run with no counts resets the progress fields, then refreshes stats.
         if (!running && processed == 0 && total == 0) {
            if (status == succeeded || status == failed) {
               Object value;
               while(!flow.j(value = flow.getValue(), BenchmarkState.copy$default((BenchmarkState)value, 0, 0, 0, 0, 0, 0, 0, 0, false, 0L, 0L, 0L, false, 7935))) {
               }

               viewModel.refreshStats();
               return;
            }
         } else {
            BenchmarkState current = (BenchmarkState)flow.getValue();
            // Live time is used while running with a start time set; otherwise the last stored
            // elapsed. Example: start 10000, now 16000 gives 6000 ms.
            long elapsed = current.startTimeMs > 0L && running ? System.currentTimeMillis() - current.startTimeMs : current.elapsedMs;
            // Integer division guarded against zero. Example: 6000 ms over 120 items gives 50 ms
            // per item.
            long perItem = processed > 0 && elapsed > 0L ? elapsed / processed : 0L;
            Object value;
            while(!flow.j(value = flow.getValue(), BenchmarkState.copy$default((BenchmarkState)value, 0, 0, 0, 0, 0, 0, processed, total, running, 0L, elapsed, perItem, false, 4671))) {
            }

            // Stats are refreshed only once the work has succeeded or failed.
            if (status == succeeded || status == failed) {
               viewModel.refreshStats();
               return;
            }
         }
      }
   }

   public final void refreshStats() {
      xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new RefreshStatsCoroutine(this, null), 3);
   }
}
