/*
 * Holds the network pieces of the self-update, a shared HTTP client and the update server's base
 * address, plus the states an APK download reports.
 */
package apk.download

import android.app.Application
import java.io.File
import okhttp3.OkHttpClient

/**
 * The network side of the self-update: the HTTP client and the update server's address. The
 * server is the maker's; the system property `sustream.update.url` points it elsewhere, e.g. at
 * the stand-in in stubs/ on this machine.
 */
class AppNetwork(val app: Application) {
    /**
     * Built on first use and then shared by every caller of this instance, such as UpdateChecker.
     */
    val httpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Read once when the instance is created; the system property, when set, overrides the
     * built-in address.
     */
    val updateUrl: String = System.getProperty("sustream.update.url") ?: "https://downloads.example"
}

/** What the APK download reports: percent done, the downloaded file, or why it failed. */
sealed class DownloadState {
    data class Progress(val progress: Int) : DownloadState()
    data class Completed(val apkFile: File) : DownloadState()
    data class Failed(val message: String) : DownloadState()
}

typealias DownloadStatus = DownloadState
typealias DownloadProgress = DownloadState.Progress
typealias DownloadCompleted = DownloadState.Completed
typealias DownloadFailed = DownloadState.Failed
