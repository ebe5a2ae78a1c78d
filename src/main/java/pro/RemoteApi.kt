package pro

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The activation server: checks a code for a device fingerprint and tells whether a device is
 * activated. Its address is the system property `sustream.activation.url` (no address for it is in
 * the app; the stand-in in stubs/ serves on this machine).
 */
class RemoteApi {
    val baseUrl: String? = System.getProperty("sustream.activation.url")
    private val client = OkHttpClient()

    /** POST /activate {code, fingerprint} → {"status": "activated" | "invalid_code" | "bound_elsewhere"}; 429 when rate limited. */
    suspend fun activate(code: String, fingerprint: String): ActivationResult = try {
        val (httpCode, json) = post("activate", JSONObject().put("code", code).put("fingerprint", fingerprint))
        when {
            httpCode == 429 -> RateLimited
            json.optString("status") == "activated" -> ActivationSuccess
            json.optString("status") == "bound_elsewhere" -> CodeBoundElsewhere
            else -> InvalidActivationCode
        }
    } catch (e: Exception) {
        NetworkError(e.message)
    }

    /** POST /restore {fingerprint} → {"activated": true | false}. */
    suspend fun restore(fingerprint: String): RestoreResult = try {
        val (_, json) = post("restore", JSONObject().put("fingerprint", fingerprint))
        if (json.optBoolean("activated", false)) RestoreSucceeded else NotActivatedOnServer
    } catch (e: Exception) {
        RestoreNetworkError(e.message)
    }

    /** Any reply other than 2xx or 429, or one without a JSON body, throws. */
    private suspend fun post(path: String, body: JSONObject): Pair<Int, JSONObject> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("$baseUrl/$path")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            if (response.code == 429) return@withContext 429 to JSONObject()
            if (!response.isSuccessful) error("HTTP ${response.code}")
            response.code to JSONObject(response.body!!.string())
        }
    }
}
