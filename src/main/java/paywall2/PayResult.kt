package paywall2

/** How an Alipay payment ended: PaySuccess, PayConfirming, PayCancelled or ResourceError. */
sealed class PayResult

/** The user cancelled the payment (resultStatus 6001). */
data object PayCancelled : PayResult()
