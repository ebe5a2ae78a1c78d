/*
 * Fetches the update server's version.json on the IO dispatcher and returns its versionCode and
 * versionName; any failure surfaces as a thrown exception, never as a null result.
 */
package apk.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/** The newest version the update server offers. */
data class LatestVersion(val versionCode: Int, val versionName: String)

/** Asks the update server for its newest version: GET /sustream/version.json. */
class UpdateChecker(private val network: AppNetwork) {
    suspend fun latestVersion(): LatestVersion = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("${network.updateUrl}/sustream/version.json").get().build()
        // use closes the response on every path; a non-2xx reply throws IOException carrying the
        // status code.
        network.httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("版本检查失败 (${response.code})")
            val json = JSONObject(response.body!!.string())
            LatestVersion(json.getInt("versionCode"), json.getString("versionName"))
        }
    }
}
