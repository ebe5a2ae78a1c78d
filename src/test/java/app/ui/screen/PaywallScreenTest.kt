/*
 * Drives the paywall screen end to end against two local Python servers, one for activation and
 * one for orders. Each is started with the argument 0, and the URL it prints becomes the matching
 * system property. The view model is built from a PaywallService over the real ProStore and
 * BillingSource, and the target feature is set first so that an unlock routes there. An empty code
 * and a rejected code must be refused, and a cancelled payment must leave Pro locked. A purchase
 * added to billing and then restored must unlock Pro and navigate to the target feature.
 */
package app.ui.screen

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ui.CodeEntryViewModel
import app.ui.SetTargetFeature
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywall.PaywallService
import paywall2.AlipayClient
import pro.BillingSource
import pro.DeviceLock
import pro.ProStore
import pro.RemoteApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The servers start when the test instance is built, before any test code runs, and each
     * property is set from its server's first output line.
     */
    private val servers = listOf("activation_server.py" to "sustream.activation.url", "order_server.py" to "sustream.pay.url").map { (script, property) ->
        ProcessBuilder("python3", "stubs/$script", "0").start().also {
            System.setProperty(property, it.inputStream.bufferedReader().readLine())
        }
    }

    @After
    fun stop() {
        // Stops the processes and clears the properties so no later test reaches them.
        servers.forEach { it.destroy() }
        System.clearProperty("sustream.activation.url")
        System.clearProperty("sustream.pay.url")
    }

    /** Runs the main looper, where viewModelScope's jobs resume, until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // check throws "timed out" instead of looping forever.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            // The short sleep gives background work time between looper runs.
            Thread.sleep(10)
        }
    }

    private fun shows(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aCodeAndAlipayLeaveProLockedAndATestPurchaseUnlocks() {
        val store = ProStore(app)
        val billing = BillingSource(app)
        val vm = CodeEntryViewModel(PaywallService(app, store, billing, RemoteApi(), DeviceLock()), AlipayClient())
        // Set before composing, so the later unlock routes to privacy_vault.
        vm.onAction(SetTargetFeature("privacy_vault"))
        val routes = mutableListOf<String>()
        compose.setContent { paywallScreen(vm, onBack = {}, onNav = { routes += it }) }
        compose.onNodeWithText("Unlock Pro").assertExists()
        // Waits for initialization to finish before any button is used.
        until { !vm.state.value.isInitializing }

        // With no code entered, the screen asks for one.
        compose.onNodeWithText("Activate").performClick()
        shows("Enter an activation code")

        compose.onNodeWithText("Activation code").performTextInput("PRO-1234-5678")
        compose.onNodeWithText("Activate").performClick()
        // This code is refused, and Pro stays locked with no route taken.
        shows("Invalid activation code")
        assertFalse(store.state.value.isUnlocked)
        assertEquals(emptyList<String>(), routes)

        // Alipay: the stand-in order is created, the payment is cancelled, Pro stays locked.
        compose.onNodeWithText("Buy with Alipay").performClick()
        // Waits until the payment flow is no longer in progress.
        until { !vm.state.value.isAlipaying }
        assertFalse(store.state.value.isUnlocked)
        assertEquals(emptyList<String>(), routes)

        // Adds a purchase of pureflow_pro straight to the billing client that the source holds.
        billing.billing.value.addPurchase(Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"pureflow_pro",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"paid","acknowledged":false}""", "signature"))
        compose.onNodeWithText("Restore purchase").performClick()
        until { routes.isNotEmpty() }
        // Exactly one route is taken, to the target feature.
        assertEquals(listOf("privacy_vault"), routes)
    }
}
