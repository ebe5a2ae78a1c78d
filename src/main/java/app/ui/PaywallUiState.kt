/*
 * Holds the paywall screen's state: the pro and billing status, the activation code being typed,
 * the activating, Alipay and initializing flags, an optional string-resource message, and an
 * optional feature to return to.
 */
package app.ui

import paywall2.FailureState
import paywall2.ProState

/**
 * 付费页面的 UI 状态。
 */
data class PaywallUiState(
    val proState: ProState,
    val billingState: FailureState,
    val activationInput: String,
    val isActivating: Boolean,
    val isAlipaying: Boolean,
    val isInitializing: Boolean,
    @param:androidx.annotation.StringRes val messageResId: Int?,
    val navigateBackToFeature: String?
) {
    /**
     * Combines all eight properties with the usual multiply-by-31 chain, so objects that the
     * generated equals finds equal still hash equally. The extra bare multiply takes a slot that
     * always adds 0, which matches the productDetails=null that toString prints.
     */
    override fun hashCode(): Int {
        var result = proState.hashCode()
        result = 31 * result + billingState.hashCode()
        // productDetails is always null and contributes 0
        result = 31 * result
        result = 31 * result + activationInput.hashCode()
        result = 31 * result + isActivating.hashCode()
        result = 31 * result + isAlipaying.hashCode()
        result = 31 * result + isInitializing.hashCode()
        result = 31 * result + (messageResId?.hashCode() ?: 0)
        result = 31 * result + (navigateBackToFeature?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the fixed text productDetails=null between billingState and activationInput, although
     * the class has no such property.
     */
    override fun toString(): String {
        return "PaywallUiState(proState=$proState, billingState=$billingState, productDetails=null, activationInput=$activationInput, isActivating=$isActivating, isAlipaying=$isAlipaying, isInitializing=$isInitializing, messageResId=$messageResId, navigateBackToFeature=$navigateBackToFeature)"
    }
}
