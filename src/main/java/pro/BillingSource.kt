package pro

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow
import paywall2.FailureState

/** Google Play Billing for the Pro product: the Play Store connection and the states the paywall shows. */
class BillingSource(app: Application) {
    /** The connection to the Play Store, made on first use. */
    val billing = lazy { PlayBillingConnection() }

    val connector get() = billing.value

    val purchaseState = MutableStateFlow(FailureState.NONE)

    /** The Pro product's details; none are queried, so this stays null. */
    val restoreState = MutableStateFlow<Nothing?>(null)
}
