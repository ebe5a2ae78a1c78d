package cn.dalvator.sustream.ui

import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

// The app as it starts: MainActivity's content is the navigation host over every route.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theStartAsksForAccessThenHomeReachesItsRoutesAndThePaywall() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Allow access to all files")
            // The first screen, as README's start command shows it.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(shot))
                File("target").mkdirs()
                File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // Granted in the system page: back in the app, home opens.
            allFilesAccess(AppOpsManager.MODE_ALLOWED)
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitForText("Features")

            compose.onNodeWithText("Cleaner").performScrollTo().performClick()
            waitForText("Basic cleaner")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Features")
            // A Pro feature stays locked until Pro is unlocked.
            compose.onNodeWithText("Similar images").performScrollTo().performClick()
            waitForText("Unlock Pro")
        }
    }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun aNotificationRouteOpensAndEveryHomeEntryReachesItsRouteAndBack() {
        ShadowEnvironment.addExternalDir("emulated")
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        val intent = Intent(app, MainActivity::class.java).putExtra("navigate_to", "basic_cleaner")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            waitForText("Basic cleaner")
            // The assistant's floating button, shown off home, stops at the paywall while Pro is locked.
            compose.onNodeWithContentDescription("AI assistant").performClick()
            waitForText("Unlock Pro")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Basic cleaner")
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
            for ((entry, shown) in entries) {
                compose.onNodeWithText(entry).performScrollTo().performClick()
                waitGone("Features")
                waitForText(shown)
                back()
            }
            compose.onNodeWithContentDescription("Settings").performClick()
            waitForText("Appearance")
            back()
        }
    }
}
