/*
 * Sets the model download state and, when needed, enqueues a unique WorkManager job for the
 * download worker. The state is written on the caller's thread before any work runs. It becomes
 * ready when the model is already present, a failure when no usable network exists, and otherwise
 * in progress just before the request is enqueued.
 */
package app.index

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import cn.dalvator.sustream.data.ai.ModelDownloadWorker
import java.util.concurrent.TimeUnit

/** Starts the CLIP/Marian model download that the model download screen asks for (the job of BackgroundTaskLambda 13). */
fun startModelDownload(dlManager: ModelDownloadManager2) {
    // Every branch below writes to this one flow, so each call ends in exactly one of three
    // states.
    val state = dlManager._downloadState
    when {
        // An already downloaded model skips the network check and never enqueues work.
        dlManager.isModelDownloaded() -> state.value = ModelStateReady
        else -> {
            val cm = dlManager.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val caps = network?.let { cm.getNetworkCapabilities(it) }
            // The network counts as usable only if it has a Wi-Fi, cellular or Ethernet transport.
            // A missing active network or missing capabilities fails right away and enqueues nothing.
            if (caps == null || (!caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                Log.e("AiModelDownloader", "网络不可用，无法开始下载")
                state.value = ParseFailed("网络不可用，请检查网络连接")
            } else {
                // The state moves to in-progress before enqueueing, with an empty label and zero progress.
                state.value = DownloadingFile("", 0f)
                // A one-time request: the worker runs once per enqueue, and any retries follow the
                // backoff set below.
                val builder = OneTimeWorkRequest.Builder(ModelDownloadWorker::class.java)
                // The worker is also constrained to a connected network, so the check above only
                // fails fast. Once enqueued, WorkManager waits for connectivity itself.
                builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                // With exponential backoff, retries wait about 30 s, then 60 s, then 120 s.
                builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                // Optional builder features are looked up reflectively. Both calls share one catch,
                // so if setExpedited is absent, setLongRunning is never tried.
                try {
                    // Reflection keeps the call working where the Builder lacks these methods. A
                    // missing method throws NoSuchMethodException, which is swallowed, so the
                    // request is built without those options. RUN_AS_NON_EXPEDITED_WORK_REQUEST
                    // lets the job run as ordinary work when the expedited quota is spent.
                    OneTimeWorkRequest.Builder::class.java
                        .getMethod("setExpedited", OutOfQuotaPolicy::class.java)
                        .invoke(builder, OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    // The lookup uses the primitive boolean type, because getMethod matches
                    // parameter types exactly and would not find a boolean parameter through the
                    // boxed class.
                    OneTimeWorkRequest.Builder::class.java
                        .getMethod("setLongRunning", Boolean::class.javaPrimitiveType)
                        .invoke(builder, true)
                } catch (e: NoSuchMethodException) {
                }
                // The build enqueues through a two-argument enqueueUniqueWork; KEEP leaves a running download in place.
                dlManager.workManager.enqueueUniqueWork("model_download", ExistingWorkPolicy.KEEP, builder.build())
            }
        }
    }
}
