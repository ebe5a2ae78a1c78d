/*
 * The Application builds the shared MediaComponents container in onCreate, supplies Coil's
 * app-wide image loader and schedules a daily indexing job. When memory runs low it releases the
 * translator's model sessions and clears three heavy container entries. onCreate must run before
 * onLowMemory, because appContainer is only assigned there.
 */
package cn.dalvator.sustream

import android.app.Application
import android.content.Context
import androidx.room.appContext
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.factory.MediaComponents
import app.index.IndexScheduler
import clustering.ModelState
import cn.dalvator.sustream.data.ai.IndexWorker
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.video.VideoFrameDecoder
import java.util.concurrent.TimeUnit

open class SuStreamApplication : Application(), SingletonImageLoader.Factory {

    /**
     * Coil calls this for the singleton loader; VideoFrameDecoder lets video files decode into
     * still images.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        val builder = ImageLoader.Builder(context)
        // The only registered entry; fetchers, mappers, keyers and interceptors stay the defaults.
        builder.components { add(VideoFrameDecoder.Factory()) }
        return builder.build()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val container = this.appContainer
        // Release the loaded ONNX sessions
        try {
            // Each session is closed before its field is nulled, and the state is reset. The catch
            // swallows failures so the container entries below are still cleared.
            container.translator?.let { p ->
                p.encoderSession?.close()
                p.encoderSession = null
                p.decoderSession?.close()
                p.decoderSession = null
                p.state = ModelState.NOT_READY
            }
        } catch (e: Exception) {
        }
        // After this point, readers of these three entries will see null.
        container.translator = null
        container.ocrEngine = null
        container.embeddingSearch = null
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var appContainer: MediaComponents

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        appContainer = MediaComponents(this)

        // Scheduling work
        val indexScheduler: IndexScheduler = appContainer.getTokenizer()
        // Run only on an unmetered network
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresCharging(true)
            .build()
        // Repeats every 24 hours, but only while the device is charging and on an unmetered
        // network.
        val request = PeriodicWorkRequestBuilder<IndexWorker>(24, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
        // Under KEEP, work already enqueued under this name is left as it is and this request is
        // dropped, so each app start does not restart the schedule.
        WorkManager.getInstance(indexScheduler.app).enqueueUniquePeriodicWork(
            "media_index_worker",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}
