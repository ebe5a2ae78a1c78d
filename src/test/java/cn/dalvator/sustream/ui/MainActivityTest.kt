package cn.dalvator.sustream.ui

import android.app.AppOpsManager
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import org.robolectric.shadows.ShadowEnvironment

// The app as it starts: MainActivity's content is the navigation host over every route.
@RunWith(AndroidJUnit4::class)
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
}
