/*
 * Enqueues a one-time run of IndexWorker under a fixed unique work name, carrying a navigation
 * target under the key navigate_to.
 */
package app.index;

import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.IndexWorker;

public final class IndexScheduler{

    public final SuStreamApplication app;
    public IndexScheduler(final SuStreamApplication app){super();this.app = app;}

    /**
     * Requests a run whose navigation target is similar_images.
     */
    public static void scheduleSimilarImages(final IndexScheduler scheduler){
        scheduler.enqueueNavigation("similar_images");
    }

    public final void enqueueNavigation(final String target){
        final androidx.work.OneTimeWorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(IndexWorker.class);
        final kotlin.Pair[] pairs = {new kotlin.Pair("navigate_to",target)};
        final androidx.work.Data.Builder dataBuilder = new androidx.work.Data.Builder();
        final kotlin.Pair pair = pairs[0];
        final String key = (String) pair.getFirst();
        dataBuilder.put(key,pair.getSecond());
        final androidx.work.Data data = dataBuilder.build();
        builder.setInputData(data);
        final androidx.work.OneTimeWorkRequest req = builder.build();
        // With the KEEP policy, an unfinished request that already holds this unique name stays in
        // place, and the new request is dropped along with its target.
        androidx.work.WorkManager.getInstance(this.app).enqueueUniqueWork("media_index_one_time",androidx.work.ExistingWorkPolicy.KEEP,req);
    }
}
