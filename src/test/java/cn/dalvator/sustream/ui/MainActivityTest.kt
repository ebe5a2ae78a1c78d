/*
 * Drives the whole app under Robolectric through ActivityScenario, with a compose rule that
 * attaches to whatever activity the scenario launches. Each test registers an external storage
 * directory and sets the all-files-access app-op through the AppOpsManager shadow before
 * launching, because the first screen depends on that permission. The tests then walk from the
 * start screen to home, follow the navigate_to intent extra, hit the Pro paywall, restore a
 * purchase, and run a scheduled indexing job before searching its results. Screens load
 * asynchronously, so every step waits for text to appear or disappear instead of waiting for idle,
 * and the database singleton is reset after each test.
 */
package cn.dalvator.sustream.ui

import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.index.ModelDownloadManager2
import app.index.installModels
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import com.android.billingclient.api.Purchase
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

// The app as it starts: MainActivity's content is the navigation host over every route.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * createEmptyComposeRule sets no content of its own; it finds the Compose hierarchy of the
     * activity each test launches itself.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        // Closing and nulling INSTANCE keeps the next test from reusing a database handle opened
        // against this test's folders, since Robolectric gives each test fresh app directories.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package in the shadow
     * AppOpsManager; the tests use MODE_IGNORED for "not granted" and MODE_ALLOWED for "granted".
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Polls the semantics tree for up to 10 seconds until some node shows exactly this text; if
     * none appears, waitUntil throws and the test fails.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theStartAsksForAccessThenHomeReachesItsRoutesAndThePaywall() {
        // Gives Robolectric an external storage directory for the app's storage code to use.
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Allow access to all files")
            // The first screen, as README's start command shows it.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // Draws the decor view into an ARGB bitmap of its current size and writes it as a
                // lossless PNG; the path is relative to the test's working directory, and mkdirs
                // creates the folder on the first run.
                val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(shot))
                File("target").mkdirs()
                File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // Granted in the system page: back in the app, home opens.
            allFilesAccess(AppOpsManager.MODE_ALLOWED)
            // Moving to STARTED and then back to RESUMED pauses and resumes the activity, the same
            // as returning from the system settings page, so the app checks the permission again
            // and now sees it allowed.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitForText("Features")

            // performScrollTo comes before the click because the entry may lie below the visible
            // part of the home list.
            compose.onNodeWithText("Cleaner").performScrollTo().performClick()
            waitForText("Basic cleaner")
            // Back goes through the dispatcher, so the navigation host's back handling pops the
            // route and home shows again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Features")
            // A Pro feature stays locked until Pro is unlocked.
            compose.onNodeWithText("Similar images").performScrollTo().performClick()
            waitForText("Unlock Pro")
        }
    }

    /**
     * The inverse of waitForText: waits until no node shows the text, which proves home has left
     * the screen before the next route is checked.
     */
    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun aNotificationRouteOpensAndEveryHomeEntryReachesItsRouteAndBack() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The model download notification's value is no destination: home opens.
        val intent = Intent(app, MainActivity::class.java).putExtra("navigate_to", "model_download")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            waitForText("Features")
            // The second route arrives through onNewIntent on the running activity, the path a
            // notification tap takes while the app is already open.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent().putExtra("navigate_to", "semantic_search")) }
            waitGone("Features")
            waitForText("Smart search")
            // The assistant's floating button, shown off home, stops at the paywall while Pro is locked.
            compose.onNodeWithContentDescription("AI assistant").performClick()
            waitForText("Unlock Pro")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Smart search")
            // Pops one route and waits for home, so each loop pass below starts from home.
            fun back() {
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitForText("Features")
            }
            back()
            // Entry on home -> a text only its route shows; the Pro features stop at the paywall.
            val entries = listOf(
                "Trash" to "The trash is empty", "Favorites" to "No favorites yet", "Cleaner" to "Basic cleaner",
                "Deep analysis" to "Deep analysis", "Similar images" to "Unlock Pro",
                "Smart clean" to "Unlock Pro", "Smart search" to "Unlock Pro", "Reading companion" to "Unlock Pro",
                "Privacy vault" to "Unlock Pro", "Smart albums" to "Unlock Pro", "AI assistant" to "Unlock Pro",
            )
            // waitGone comes before waitForText because of entries like "Deep analysis", whose
            // expected text equals its own label. That label is already visible on home, so
            // without the wait the check would pass before navigation happened.
            for ((entry, shown) in entries) {
                compose.onNodeWithText(entry).performScrollTo().performClick()
                waitGone("Features")
                waitForText(shown)
                back()
            }
            // Settings is reached through an icon's content description rather than a text entry;
            // "Appearance" only appears on the settings screen.
            compose.onNodeWithContentDescription("Settings").performClick()
            waitForText("Appearance")
            back()
        }
    }

    @Test
    fun restoringOnThePaywallGoesOnToTheFeatureAndTheAssistantEntriesOpenThePanel() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Writes a small file holding "model" at every model's localPath, so the check for
        // downloaded models finds all of them present.
        for (model in ModelDownloadManager2.MODELS) File(app.filesDir, model.localPath).apply { parentFile!!.mkdirs() }.writeText("model")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Features")
            compose.onNodeWithText("Reading companion").performScrollTo().performClick()
            waitForText("Restore purchase")
            (app as SuStreamApplication).appContainer.hashCache.value.billing.value.addPurchase(Purchase(
                """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"pureflow_pro",""" +
                    """"purchaseTime":1,"purchaseState":0,"purchaseToken":"paid","acknowledged":false}""", "signature"))
            // The purchase, with state 0 and token "paid", is added to the app container's billing
            // source before the click, so the restore has something to find.
            compose.onNodeWithText("Restore purchase").performClick()
            // The picker, with no back press.
            waitGone("Unlock Pro")
            // After the unlock, the paywall is replaced by the target feature directly; the next
            // assertion checks that home is not on screen.
            waitForText("Reading companion")
            compose.onNodeWithText("Features").assertDoesNotExist()
            compose.onNodeWithContentDescription("AI assistant").performClick()
            waitForText("Assistant")
            // onLast is needed because more than one node has the "Back" description while the
            // panel is open; the last one belongs to the panel.
            compose.onAllNodesWithContentDescription("Back").onLast().performClick()
            waitGone("Assistant")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Features")
            // With Pro now unlocked, the assistant's home entry opens the panel directly as well.
            compose.onNodeWithText("AI assistant").performScrollTo().performClick()
            waitForText("Assistant")
        }
    }

    @Test
    fun photosMadeForTheRunAreIndexedByTheAppsDailyWorkAndSmartSearchFindsThem() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Places the models from models_clip.zip in filesDir, so indexing and search can run.
        installModels(app.filesDir, "models_clip.zip")
        val trip = File(Environment.getExternalStorageDirectory(), "Pictures/Trip").apply { mkdirs() }
        // Writes two solid 64×48 PNGs, one pure red and one pure blue, using java.awt, which is
        // available on the JVM test host; the later search for "red" must find only the first.
        for ((name, color) in listOf("red.png" to 0xFF0000, "blue.png" to 0x0000FF)) {
            val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, color)
            ImageIO.write(image, "png", File(trip, name))
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Features")
            // The daily index the app scheduled at its start runs once its constraints and period are met.
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("media_index_worker").get().single().id
            // The WorkManager test driver lets the periodic work run now by marking its
            // constraints and period delay as met. single() throws if the unique name
            // "media_index_worker" has no work or more than one.
            WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(work); setPeriodDelayMet(work) }
            val assets = (app as SuStreamApplication).appContainer.getDatabase().mediaAssetDao()
            // Blocks on each suspend DAO call inside the poll and waits until both paths report
            // indexState "INDEXED"; the limit is 30 seconds because indexing runs models.
            compose.waitUntil(30_000) {
                listOf("red.png", "blue.png").all { runBlocking { assets.getByPath(File(trip, it).path) }?.indexState == "INDEXED" }
            }
            // The index's notification opens smart search.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent().putExtra("navigate_to", "semantic_search")) }
            waitGone("Features")
            // The only node with a set-text action is the search field; performImeAction submits
            // the query.
            compose.onNode(hasSetTextAction()).performTextInput("red")
            compose.onNode(hasSetTextAction()).performImeAction()
            compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("red.png").fetchSemanticsNodes().isNotEmpty() }
            // This runs only after red.png has appeared, so the search has finished; blue.png must
            // not be among the results.
            assertEquals(0, compose.onAllNodesWithContentDescription("blue.png").fetchSemanticsNodes().size)
        }
    }
}
