// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask.payV2), which can't be had
// here. It answers as a user who cancels the payment: resultStatus 6001, so nothing is paid.
package com.alipay.sdk.app

import android.app.Activity

/**
 * Ignores both arguments, unlike the real payV2.
 */
class PayTask(val activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "cancelled by the user", "result" to "")
}
