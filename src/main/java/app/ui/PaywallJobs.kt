/*
 * Paywall jobs on CodeEntryViewModel: activating a code, paying and then waiting for the order's
 * activation code, and restoring a purchase. Each sets a busy flag in stateFlow around its work
 * and reports outcomes as a string resource id in messageResId. A code that arrives after payment
 * is put into activationInput and handed to submitCode, the same route a typed code takes. Payment
 * and polling run inside one call, so isAlipaying stays true for the whole wait.
 */
package app.ui

import android.app.Activity
import android.util.Log
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update
import paywall2.OrderStatusPoller
import paywall2.PayCancelled
import paywall2.PayConfirming
import paywall2.PaySuccess
import paywall2.ResourceError
import pro.ActivationSuccess
import pro.CodeBoundElsewhere
import pro.InvalidActivationCode
import pro.NetworkError
import pro.RateLimited

// The paywall view model's jobs: activate and Alipay are SuspendContinuation ids 15 and 16 (moved
// here so they build), restore is PaywallCheckCoroutine kinds 3 and 4.

// ── Paywall: activate with a code ─────────────────────────────────────────
suspend fun activateCode(vm: CodeEntryViewModel, code: String) {
    val state = vm.stateFlow
    // isActivating is set before the repository call and cleared right after it, whatever the
    // result.
    state.update { it.copy(isActivating = true) }
    // The flag is cleared before the result is handled. Success sets no message.
    val result = vm.repository.activateWithCode(code)
    state.update { it.copy(isActivating = false) }
    // This when is a statement with no else, so a result type not listed here sets no message.
    when (result) {
        is ActivationSuccess -> Log.d("PaywallVM", "activateCode: 激活成功")
        is InvalidActivationCode ->
            state.update { it.copy(messageResId = R.string.paywall_error_invalid_code) }
        is CodeBoundElsewhere ->
            state.update { it.copy(messageResId = R.string.paywall_error_already_bound) }
        is NetworkError ->
            state.update { it.copy(messageResId = R.string.paywall_error_network) }
        is RateLimited ->
            state.update { it.copy(messageResId = R.string.paywall_error_rate_limited) }
    }
}

// ── Paywall: purchase via Alipay, then wait for the activation code ───────
suspend fun confirmPayment(vm: CodeEntryViewModel, activity: Activity) {
    vm.stateFlow.update { it.copy(isAlipaying = true) }

    // Success and Confirming both wait for a code for the same order id and differ only in
    // their messages. Cancelled leaves no message.
    when (val result = vm.settings.pay(activity)) {
        is PaySuccess -> {
            // The polling message is shown before the poll starts, so it stays visible during the
            // wait.
            vm.stateFlow.update { it.copy(messageResId = R.string.paywall_msg_payment_success_polling) }
            // poll suspends until it yields a code or null.
            val code = OrderStatusPoller(vm.settings, result.orderId).poll()
            // A null code shows the timeout message, and the code that arrives is submitted
            // through the activation path.
            if (code != null) {
                vm.stateFlow.update { it.copy(activationInput = code) }
                vm.submitCode()
            } else {
                vm.stateFlow.update { it.copy(messageResId = R.string.paywall_msg_code_poll_timeout) }
            }
        }
        is PayConfirming -> {
            vm.stateFlow.update { it.copy(messageResId = R.string.paywall_msg_payment_confirming) }
            val code = OrderStatusPoller(vm.settings, result.orderId).poll()
            if (code != null) {
                vm.stateFlow.update { it.copy(activationInput = code) }
                vm.submitCode()
            } else {
                vm.stateFlow.update { it.copy(messageResId = R.string.paywall_msg_payment_confirm_timeout) }
            }
        }
        is PayCancelled -> Log.d("PaywallVM", "purchaseViaAlipay: 用户取消")
        is ResourceError -> vm.stateFlow.update { it.copy(messageResId = result.messageResId) }
    }
    // The flag is reset only after every branch finishes, including the wait for the
    // activation code.
    vm.stateFlow.update { it.copy(isAlipaying = false) }
}

/**
 * The restore check, run at start (PaywallCheckCoroutine kind 3) and by the restore action (kind
 * 4): a Play purchase first, else the server's record for this device. The paywall stops
 * initializing once it is done.
 */
suspend fun restorePro(vm: CodeEntryViewModel) {
    // A true result from restoreGooglePlayPurchase skips the server check; tryRestoreFromServer's
    // result is not read here.
    if (!vm.repository.restoreGooglePlayPurchase()) {
        vm.repository.tryRestoreFromServer()
    }
    // isInitializing is cleared whichever way the restore went, but only when neither call throws.
    vm.stateFlow.update { it.copy(isInitializing = false) }
}
