/*
 * Compares the checker's latest version code with the installed BuildConfig.VERSION_CODE.
 */
package update

import apk.download.UpdateChecker
import cn.dalvator.sustream.BuildConfig

class UpdateService(private val checker: UpdateChecker) {
    /** The newer version's name, or null when the installed version is the newest. */
    suspend fun availableUpdate(): String? {
        val latest = checker.latestVersion()
        // Only a strictly greater code counts; an equal code, such as 112 against 112, gives null.
        return if (latest.versionCode > BuildConfig.VERSION_CODE) latest.versionName else null
    }
}
