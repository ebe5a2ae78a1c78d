/*
 * Polls the order server for an order's activation code, reusing AlipayClient's HTTP client and
 * server address. Each attempt calls execute(), which blocks the calling thread.
 */
package paywall2

import android.util.Log
import kotlinx.coroutines.delay
import okhttp3.Request
import org.json.JSONObject

/**
 * Polls the status of [orderId] until the server returns an activation code, for at most
 * [MAX_ATTEMPTS] attempts.
 */
class OrderStatusPoller(
    private val alipayClient: AlipayClient,
    private val orderId: String,
) {
    companion object {
        private const val INTERVAL_MS = 2000L
        /**
         * With attempts 2000 ms apart, 90 attempts wait about 180 seconds plus request time before
         * poll gives up.
         */
        private const val MAX_ATTEMPTS = 90
    }

    /** Returns the activation code, or null if none arrived in time. */
    suspend fun poll(): String? {
        repeat(MAX_ATTEMPTS) {
            try {
                val request = Request.Builder()
                    .url("${alipayClient.payServer}/api/order-status?orderId=$orderId")
                    .get()
                    .build()
                val response = alipayClient.client.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: ""
                    val json = JSONObject(body)
                    // Only "fulfilled" with a non-blank code ends polling. A "paid" status, any
                    // other status, an HTTP error or an exception moves on to the next attempt
                    // after the delay.
                    when (json.optString("status")) {
                        "fulfilled" -> {
                            val code = json.optString("activationCode", "")
                            if (code.isNotBlank()) return code
                        }
                        "paid" -> {
                            // Keep polling.
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("AlipayClient", "轮询异常: ${e.message}")
            }
            delay(INTERVAL_MS)
        }
        Log.w("AlipayClient", "轮询超时: 未获取到激活码")
        return null
    }
}
