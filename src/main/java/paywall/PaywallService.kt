/*
 * Unlocks the paid tier through three routes that all end in store.update: an activation code
 * checked by the server, a Google Play purchase found on the account, and a server-side restore
 * keyed by this device's fingerprint. deviceFingerprint is computed once and then cached in
 * store.state and in SharedPreferences, so activation and restore send the same value. The exposed
 * states are passed straight through from store and billing.
 */
package paywall

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.suspendCancellableCoroutine
import pro.ActivationResult
import pro.ActivationSuccess
import pro.BillingSource
import pro.CodeBoundElsewhere
import pro.DeviceLock
import pro.InvalidActivationCode
import pro.NetworkError
import pro.NotActivatedOnServer
import pro.ProStore
import paywall2.UnlockChannel
import pro.RateLimited
import pro.RemoteApi
import pro.RestoreNetworkError
import pro.RestoreSucceeded
import java.security.MessageDigest
import java.util.UUID
import kotlin.coroutines.resume

/**
 * 应用内付费服务。
 *
 * 处理激活码激活、Google Play 购买恢复以及从服务端恢复激活状态。
 */
class PaywallService(
    application: Application,
    private val store: ProStore, // 封装了 SharedPreferences 读写的本地 Pro 状态持久化层。
    private val billing: BillingSource, // Google Play 结算封装
    private val remoteApi: RemoteApi, //网络层
    private val lock: DeviceLock
) {
    val activationState = store.activation
    val purchaseState = billing.purchaseState
    val restoreState = billing.restoreState

    suspend fun activateWithCode(code: String): ActivationResult {
        // 取前缀的结果未被使用
        code.take(4)
        val activationFingerprint = deviceFingerprint()
        activationFingerprint.take(8)
        // The server's result is returned unchanged; only ActivationSuccess writes to the store,
        // and every other outcome is only logged.
        return remoteApi.activate(code, activationFingerprint).also { result ->
            when (result) {
                is ActivationSuccess -> {
                    // 仅在服务端成功后持久化
                    store.update(UnlockChannel.ACTIVATION_CODE, code)
                }

                is InvalidActivationCode -> Log.d(TAG, "activateWithCode: 激活码无效")
                is CodeBoundElsewhere -> Log.d(TAG, "activateWithCode: 激活码已被其他设备绑定")
                is NetworkError -> Log.w(TAG, "activateWithCode: 网络错误, msg=${result.message}")
                is RateLimited -> Log.d(TAG, "activateWithCode: 请求过于频繁")
            }
        }
    }

    /*
     * 生成设备指纹：优先使用 MediaDrm 的 deviceUniqueId，
     * 失败时使用系统属性拼接，最后取 SHA-256。结果缓存在内存状态与 SharedPreferences 中。
     */
    @SuppressLint("HardwareIds")
    fun deviceFingerprint(): String {
        // 1. 优先从内存状态读取已缓存的指纹
        store.state.value.deviceFingerprint?.let { return it }

        // 2. 读取 MediaDrm 设备唯一 ID，失败时改用系统属性拼接
        val drmId: String? = try {
            val drm = MediaDrm(UUID(-1301668207276963122L, -6645017420763422227L))
            // Each byte becomes two lowercase hex digits, negative bytes included, for example
            // byte -1 gives "ff".
            drm.getPropertyByteArray("deviceUniqueId").also { drm.close() }
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // Any exception while opening the MediaDrm or reading its property ends up here, and
            // the Build-field string below is used instead.
            null
        }
        // Whichever source is used, the string is hashed with SHA-256 and hex-encoded below, so
        // the fingerprint is always 64 hex characters.
        val raw = drmId ?: (Build.BOARD + Build.BRAND + Build.DEVICE +
                Build.HARDWARE + Build.MANUFACTURER + Build.MODEL +
                Build.PRODUCT + Build.SOC_MANUFACTURER + Build.SOC_MODEL +
                Build.FINGERPRINT)


        // 3. 计算 SHA-256，写入 SharedPreferences 与内存状态
        return MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray()).joinToString("") { "%02x".format(it) }.also { fingerprint ->
                store.prefs.edit(true) {
                    // edit(true) commits synchronously, so the value is written to disk before the
                    // in-memory state is updated.
                    putString("pro_device_fingerprint", fingerprint)
                }
                // Storing the fingerprint in store.state makes the early return at the top of this
                // method hit on every later call.
                store.state.value = store.state.value.copy(deviceFingerprint = fingerprint)
            }
    }

    /**
     * 查询当前账号下有效的 pureflow_pro 购买记录：未确认的先补充确认，
     * 然后本地恢复解锁并返回 true；无则返回 false。
     */
    suspend fun restoreGooglePlayPurchase(): Boolean {
        // Only the first matching purchase is used; a purchase that is pending or in any other
        // non-PURCHASED state yields false.
        val purchases = billing.billing.value.queryPurchases()
        // 仅接受 PURCHASED 状态的购买
        val match = purchases.firstOrNull { p ->
            "pureflow_pro" in p.products &&
                    p.purchaseState == Purchase.PurchaseState.PURCHASED
        }
            ?: return false

        if (match.isAcknowledged) {
            // 已确认的购买直接恢复解锁
            store.update(UnlockChannel.GOOGLE_PLAY, null)
            return true
        }

        val token = match.purchaseToken
        // This turns the callback-based acknowledgePurchase into a suspend call; the isActive
        // check keeps a late callback from resuming a continuation that was already cancelled.
        val result = suspendCancellableCoroutine<BillingResult> { cont ->
            billing.connector.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()) { response ->
                if (cont.isActive) cont.resume(response)
            }
            cont.invokeOnCancellation { }
        }

        val code = result.responseCode
        // A response code of 0 is BillingResponseCode.OK; any other code is only logged and does
        // not stop the unlock below.
        if (code != 0) {
            Log.w(
                TAG,
                "restoreGooglePlayPurchase: 补充确认失败, code=$code, 但购买有效，仍然恢复解锁"
            )
        }
        // 无论补充确认结果如何，有效购买已存在，本地标记为 Pro。
        store.update(UnlockChannel.GOOGLE_PLAY, null)
        return true
    }

    /**
     * 尝试从服务端恢复激活状态，网络错误时记录日志并跳过。
     */
    suspend fun tryRestoreFromServer() {
        // The cached fingerprint is the only value sent to restore.
        val fp = deviceFingerprint()
        // Unlike activateWithCode, a successful restore stores no activation code.
        when (val result = remoteApi.restore(fp)) {
            is RestoreSucceeded -> {
                // 仅在服务端确认激活后持久化
                store.update(UnlockChannel.ACTIVATION_CODE, null)
            }

            is NotActivatedOnServer -> Log.d(TAG, "tryRestoreFromServer: 服务端确认未激活")
            is RestoreNetworkError -> Log.w(
                TAG,
                "tryRestoreFromServer: 网络错误，跳过, msg=${result.message}"
            )
        }
    }

    private companion object {
        const val TAG = "PaywallService"
    }
}
