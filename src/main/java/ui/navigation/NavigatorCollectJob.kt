package ui.navigation

import app.ui.PrivacyVaultViewModel
import app.ui.FileManagerViewModel

class NavigatorCollectJob(
    val source: PrivacyVaultViewModel,
    val navigator: FileManagerViewModel,
    val kind: Int,
) {
    suspend fun run() {
        val flow = source.eventFlow
        // Kind 0 uses collector mode 0, every other kind uses mode 1
        val collector = StringCollector(navigator, if (kind == 0) 0 else 1)
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(collector)
    }
}
