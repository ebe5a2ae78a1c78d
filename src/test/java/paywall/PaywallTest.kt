/*
 * Tests the paywall service and CodeEntryViewModel against two local Python server processes. Each
 * process prints its URL as the first line of output, and the test passes that URL to the code
 * through a system property. Both servers start before every test, and killing them partway
 * through turns the same requests into network failures. Google Play purchases are added directly
 * to the BillingSource's billing client. View-model coroutines are advanced by idling the main
 * looper until a state condition holds.
 */
package paywall

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ui.CodeEntryViewModel
import app.ui.SelectionRange
import app.ui.SetTargetFeature
import app.ui.UpdateActivationInput
import app.ui.ZeroCounterBase
import app.ui.confirmPayment
import cn.dalvator.sustream.R
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywall2.AlipayClient
import paywall2.PayCancelled
import paywall2.ResourceError
import paywall2.UnlockChannel
import pro.BillingSource
import pro.DeviceLock
import pro.ProStore
import pro.RemoteApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Every process started for the current test; stop destroys all of them.
     */
    private val standIns = mutableListOf<Process>()
    private val store = ProStore(app)
    private val billing = BillingSource(app)

    private fun startStandIn(script: String, property: String) {
        // The script receives "0" as its argument. readLine blocks until the process prints its
        // first line, so the property is set only after the process has announced its URL.
        val process = ProcessBuilder("python3", "stubs/$script", "0").start()
        standIns += process
        System.setProperty(property, process.inputStream.bufferedReader().readLine())
    }

    @Before
    fun start() {
        startStandIn("activation_server.py", "sustream.activation.url")
        startStandIn("order_server.py", "sustream.pay.url")
    }

    @After
    fun stop() {
        // destroy does not wait for the process to exit; tests that need the servers gone partway
        // through also call waitFor.
        standIns.forEach { it.destroy() }
        System.clearProperty("sustream.activation.url")
        System.clearProperty("sustream.pay.url")
    }

    /**
     * Each call builds a new PaywallService over the same store and billing, so unlock state
     * checked through store is shared across services.
     */
    private fun service() = PaywallService(app, store, billing, RemoteApi(), DeviceLock())

    /** Runs the main looper (where viewModelScope's jobs resume) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms for at most 20 seconds; check throws "timed out" once the deadline
        // passes.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Builds a Play Purchase for pureflow_pro from JSON; the token also forms the order id, so
     * "paid" gives "GPA.paid".
     */
    private fun playPurchase(token: String, state: Int) = Purchase(
        """{"orderId":"GPA.$token","packageName":"${app.packageName}","productId":"pureflow_pro",""" +
            """"purchaseTime":1,"purchaseState":$state,"purchaseToken":"$token","acknowledged":false}""",
        "signature",
    )

    @Test
    fun activationCodeIsRefusedAndAnEmptyCodeNeverSent() {
        val vm = CodeEntryViewModel(service(), AlipayClient())
        // The view model initializes asynchronously, so no action is sent before isInitializing
        // clears.
        waitFor { !vm.state.value.isInitializing }

        // A whitespace-only code counts as empty: the error is set at once and isActivating stays
        // false, so nothing is sent.
        vm.onAction(UpdateActivationInput("   "))
        vm.onAction(SelectionRange.INSTANCE)
        assertEquals(R.string.paywall_error_empty_code, vm.state.value.messageResId)
        assertFalse(vm.state.value.isActivating)

        // The padded code reaches the activation server, which refuses it; Pro stays locked in
        // both state and the pro_unlocked preference.
        vm.onAction(UpdateActivationInput(" PRO-1234-5678 "))
        vm.onAction(SelectionRange.INSTANCE)
        waitFor { vm.state.value.messageResId == R.string.paywall_error_invalid_code }
        assertFalse(vm.state.value.isActivating)
        assertFalse(vm.state.value.proState.isUnlocked)
        assertFalse(store.prefs.getBoolean("pro_unlocked", false))

        // With both processes gone, the same action ends in the network error instead.
        standIns.forEach { it.destroy(); it.waitFor() }
        vm.onAction(SelectionRange.INSTANCE)
        waitFor { vm.state.value.messageResId == R.string.paywall_error_network }
        assertFalse(vm.state.value.proState.isUnlocked)
    }

    @Test
    fun playRestoreUnlocksOnlyForAPurchasedPurchaseTheTestAdds() {
        val service = service()
        // With no purchases the restore returns false, and it still returns false after the
        // state-4 purchase with token "pending" is added.
        assertFalse(runBlocking { service.restoreGooglePlayPurchase() })
        billing.billing.value.addPurchase(playPurchase("pending", 4))
        assertFalse(runBlocking { service.restoreGooglePlayPurchase() })
        assertFalse(store.state.value.isUnlocked)

        val vm = CodeEntryViewModel(service, AlipayClient())
        waitFor { !vm.state.value.isInitializing }
        // The target feature is set before the restore so that, once Pro unlocks,
        // navigateBackToFeature names it. The test also expects the "paid" purchase to be
        // acknowledged afterwards.
        vm.onAction(SetTargetFeature("similar_images"))
        billing.billing.value.addPurchase(playPurchase("paid", 0))
        vm.onAction(ZeroCounterBase)
        waitFor { vm.state.value.proState.isUnlocked }
        assertEquals(UnlockChannel.GOOGLE_PLAY, store.state.value.channel)
        assertEquals("similar_images", vm.state.value.navigateBackToFeature)
        assertTrue(billing.billing.value.queryPurchases().single { it.purchaseToken == "paid" }.isAcknowledged)
    }

    @Test
    fun serverRestoreIsRefused() = runBlocking {
        // The server restore leaves Pro locked both while the server is reachable and after it is
        // killed.
        service().tryRestoreFromServer()
        assertFalse(store.state.value.isUnlocked)
        standIns.forEach { it.destroy(); it.waitFor() }
        service().tryRestoreFromServer()
        assertFalse(store.state.value.isUnlocked)
    }

    @Test
    fun alipayOrderIsCreatedThenCancelledAndProStaysLocked() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // In this environment, a payment through AlipayClient comes back as PayCancelled.
        assertEquals(PayCancelled, AlipayClient().pay(activity))

        val vm = CodeEntryViewModel(service(), AlipayClient())
        // With the order server up, the order is created and the cancelled payment leaves no
        // message; once the server is down, the create-order error is shown.
        confirmPayment(vm, activity)
        assertNull(vm.state.value.messageResId)
        assertFalse(vm.state.value.isAlipaying)
        assertFalse(store.state.value.isUnlocked)

        standIns.forEach { it.destroy(); it.waitFor() }
        confirmPayment(vm, activity)
        assertEquals(R.string.paywall_error_create_order_failed, vm.state.value.messageResId)
        assertFalse(store.state.value.isUnlocked)
    }

    @Test
    fun deviceFingerprintIsStableAndCached() {
        // The fingerprint must be 64 lowercase hex characters, the same from two services, saved
        // under pro_device_fingerprint, and loaded by a fresh ProStore.
        val fingerprint = service().deviceFingerprint()
        assertTrue(fingerprint.matches(Regex("[0-9a-f]{64}")))
        assertEquals(fingerprint, service().deviceFingerprint())
        assertEquals(fingerprint, store.prefs.getString("pro_device_fingerprint", null))
        assertEquals(fingerprint, ProStore(app).state.value.deviceFingerprint)
    }
}
