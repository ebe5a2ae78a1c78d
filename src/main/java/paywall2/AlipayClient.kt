/*
 * Takes a payment in two steps: it asks the order server to create an order over HTTP, then passes
 * the returned signed order string to the Alipay SDK and maps the SDK's resultStatus to a
 * PayResult. Both steps block, so they run on Dispatchers.IO. OrderStatusPoller also uses this
 * HTTP client and server address.
 */
package paywall2

import android.app.Activity
import android.util.Log
import cn.dalvator.sustream.R
import com.alipay.sdk.app.PayTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AlipayClient {

    /**
     * One OkHttpClient with 15-second connect and read timeouts, which OrderStatusPoller also uses
     * for its requests.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * The order server, shared with OrderStatusPoller. The system property `sustream.pay.url`
     * points it elsewhere, e.g. at the stand-in in stubs/ on this machine.
     */
    val payServer: String = System.getProperty("sustream.pay.url") ?: "https://pay.example"

    suspend fun pay(activity: Activity): PayResult {
        val (orderId, alipaySign) = withContext<Pair<String, String>?>(Dispatchers.IO) {
            try {
                val body = JSONObject().put("platform", "mini").toString()
                val request = Request.Builder()
                    .url("$payServer/api/createOrder")
                    .post(body.toRequestBody(MEDIA_TYPE_JSON))
                    .build()

                val response = client.newCall(request).execute()
                // Any failure here yields null, which becomes the create-order-failed error: an
                // HTTP error, a missing body, success not being true, a missing data object or a
                // thrown exception.
                if (!response.isSuccessful) return@withContext null
                val resBody = response.body?.string() ?: return@withContext null
                val json = JSONObject(resBody)
                if (!json.optBoolean("success", false)) return@withContext null

                val data = json.optJSONObject("data") ?: return@withContext null
                Pair(data.optString("orderId", ""), data.optString("alipaySign", ""))
            } catch (e: Exception) {
                null
            }
        } ?: return ResourceError(R.string.paywall_error_create_order_failed)

        val map = withContext(Dispatchers.IO) {
            payV2(activity, alipaySign)
        }

        // A missing resultStatus becomes "-1", which, like any other unlisted code, gives the
        // generic failure with the status as the message argument.
        val status = map["resultStatus"] ?: "-1"
        return when (status) {
            "9000" -> PaySuccess(orderId)
            "6001" -> PayCancelled
            "6002" -> ResourceError(R.string.paywall_error_alipay_network)
            "8000" -> PayConfirming(orderId)
            else -> ResourceError(R.string.paywall_error_alipay_failed, status)
        }
    }

    companion object {
        private val MEDIA_TYPE_JSON = "application/json".toMediaType()
    }
}

/** The Alipay SDK call (ToolTask kind 24, moved here so it builds). */
fun payV2(activity: Activity, orderInfo: String): Map<String, String> =
    try {
        PayTask(activity).payV2(orderInfo, true)
    } catch (e: Exception) {
        // An SDK exception is turned into resultStatus "-1" with its message as the memo, so pay
        // reports it as a generic failure.
        Log.e("AlipayClient", "调用支付宝 SDK 异常: ${e.message}", e)
        mapOf("resultStatus" to "-1", "memo" to (e.message ?: "SDK调用异常"))
    }
