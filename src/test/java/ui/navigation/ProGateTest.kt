/*
 * Tests PremiumGateAction and PaywallCheckAction, which decide where a Pro entry leads. While Pro
 * is locked it leads to the paywall; while models are missing, to model download; otherwise to the
 * feature or to the assistant panel. The NavHost registers empty destinations, so the result is
 * the top route plus its targetFeature argument, read after Compose idles. Unlocking is a plain
 * mutableStateOf the test flips, and models count as present once a small file is written at each
 * model's localPath.
 */
package ui.navigation

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.index.ModelDownloadManager2
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProGateTest {
    @get:Rule val compose = createComposeRule()

    @After
    fun closeDatabase() {
        // Closes and clears the database singleton so the next test does not reuse a handle tied
        // to this test's folders.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @Test
    fun gateLeadsToPaywallWhileLockedThenToModelDownloadThenToTheFeature() {
        val app = ApplicationProvider.getApplicationContext<SuStreamApplication>()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                // Every route the gate can navigate to must be registered, or navigate would
                // throw.
                for (route in listOf("home", "paywall/{targetFeature}", "model_download/{targetFeature}", "similar_images", "smart_clean")) {
                    composable(route) {}
                }
            }
        }
        val unlocked = mutableStateOf(false)
        // Runs the action on the UI thread and then reads "route:targetFeature". For example, the
        // paywall with argument similar_images gives "paywall/{targetFeature}:similar_images", and
        // a route without an argument gives "similar_images:null".
        fun open(kind: Int): String? {
            compose.runOnIdle { PremiumGateAction(nav, app, unlocked, kind).invoke() }
            return compose.runOnIdle { nav.currentBackStackEntry?.let { it.destination.route + ":" + it.arguments?.getString("targetFeature") } }
        }
        // As the results show, kind 0 targets similar_images and kind 1 targets smart_clean.
        assertEquals("paywall/{targetFeature}:similar_images", open(0))
        unlocked.value = true
        assertEquals("model_download/{targetFeature}:smart_clean", open(1))
        for (model in ModelDownloadManager2.MODELS) {
            File(app.filesDir, model.localPath).apply { parentFile!!.mkdirs() }.writeText("model")
        }
        // Once unlocked and with every model file present, the gate goes straight to the feature,
        // which has no argument.
        assertEquals("similar_images:null", open(0))
    }

    @Test
    fun assistantGateLeadsToPaywallWhileLockedThenToModelDownloadThenOpensThePanel() {
        val app = ApplicationProvider.getApplicationContext<SuStreamApplication>()
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                for (route in listOf("home", "paywall/{targetFeature}", "model_download/{targetFeature}")) composable(route) {}
            }
        }
        val unlocked = mutableStateOf(false)
        val panelShown = mutableStateOf(false)
        fun open(): String? {
            compose.runOnIdle { PaywallCheckAction(nav, app, unlocked, panelShown, 0).invoke() }
            return compose.runOnIdle { nav.currentBackStackEntry?.let { it.destination.route + ":" + it.arguments?.getString("targetFeature") } }
        }
        // The assistant's target is passed as "agent".
        assertEquals("paywall/{targetFeature}:agent", open())
        unlocked.value = true
        assertEquals("model_download/{targetFeature}:agent", open())
        assertEquals(false, panelShown.value)
        for (model in ModelDownloadManager2.MODELS) {
            File(app.filesDir, model.localPath).apply { parentFile!!.mkdirs() }.writeText("model")
        }
        // The route stays on model download from the previous call, because this call navigated
        // nowhere and only set panelShown.
        assertEquals("model_download/{targetFeature}:agent", open())
        assertEquals(true, panelShown.value)
    }
}
