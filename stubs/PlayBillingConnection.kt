// Stand-in for the Play Store connection behind Google Play Billing (the app's BillingClient
// connection, used by pro.BillingSource). There is no Play Store here, so it answers as an account
// with no purchase. Only a test's own call of addPurchase puts a purchase in; acknowledgePurchase
// marks that purchase acknowledged, as Play does. The types are the real Play Billing classes.
package pro

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * Unlike Play Billing, the acknowledge listener runs at once on the calling thread, inside the
 * lock, not later on the main thread.
 */
class PlayBillingConnection {
    private val purchases = mutableListOf<Purchase>()

    /** For tests only: the account now owns [purchase]. */
    @Synchronized
    fun addPurchase(purchase: Purchase) {
        purchases += purchase
    }

    /** The purchases this account owns. */
    @Synchronized
    fun queryPurchases(): List<Purchase> = purchases.toList()

    /** Marks the owned purchase with the params' token acknowledged; ITEM_NOT_OWNED when there is none. */
    @Synchronized
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = purchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
        val code = if (index < 0) BillingResponseCode.ITEM_NOT_OWNED else BillingResponseCode.OK
        if (index >= 0) {
            val old = purchases[index]
            purchases[index] = Purchase(JSONObject(old.originalJson).put("acknowledged", true).toString(), old.signature)
        }
        listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(code).build())
    }
}
