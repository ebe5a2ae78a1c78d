package app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The start effects of the similar images (kind 5) and semantic search (kind 6) routes. Their index
 * work shows a notification, so from Android 13 its permission is asked for first and the answer
 * (the launcher's callback) starts the view model; otherwise it starts at once.
 */
class SuspendTask(
    private val context: Context,
    private val viewModel: Any,
    private val launcher: ActivityResultLauncher<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else when (kind) {
            5 -> (viewModel as SimilarImageViewModel).start()
            6 -> (viewModel as SearchViewModel).startObserving()
        }
    }
}
