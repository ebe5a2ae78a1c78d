/*
 * Checks the screen that asks for access to all files. It drives the storage permission through
 * Robolectric's app-ops shadow. StoragePermissionObserver reads that mode and feeds a
 * StateViewModel. The screen reads that view model and shows the guide while the state is false.
 * Pressing the button opens the system settings page for this package. Once the mode is set to
 * allowed, the observer's onResume turns the state true. When the composition's context is not an
 * Activity, the button starts nothing.
 */
package app.ui.screen

import android.app.AppOpsManager
import android.app.Application
import android.provider.Settings
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.ui.StateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import storage.settings.StoragePermissionObserver

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionGuideScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun withoutAccessTheGuideOpensTheAllFilesAccessPage() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val uid = app.applicationInfo.uid
        // This registers an external storage directory for the observer to check.
        ShadowEnvironment.addExternalDir("emulated")
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // With the mode set to ignored, the observer must read "no access" before any UI exists.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_IGNORED)
        val observer = StoragePermissionObserver("storage")
        val vm = StateViewModel(observer)
        // The view model holds false from the moment it is built, so the guide is shown at once.
        assertFalse(vm.state.value)
        compose.setContent { PermissionGuideScreen(vm) }
        compose.onNodeWithText("Allow access to all files").assertExists()
        compose.onNodeWithText("Grant access").performClick()
        // Robolectric records activities started from the app, and the next recorded one is the
        // settings intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.action)
        // The intent's data is a package URI for this app, so the settings page opens on this
        // app's entry.
        assertEquals("package:" + app.packageName, intent.dataString)

        // Granted in the system page: back in the app, the state the route waits on turns true.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // The owner's lifecycle throws if it is read, which shows that onResume re-reads the
        // app-op mode without touching the owner.
        observer.onResume(object : LifecycleOwner { override val lifecycle: Lifecycle get() = error("unused") })
        // This is the state change the route waits on before it leaves the guide.
        assertTrue(vm.state.value)
    }

    @Test
    fun outsideAnActivityTheButtonOpensNothing() {
        val app: Application = ApplicationProvider.getApplicationContext()
        ShadowEnvironment.addExternalDir("emulated")
        // Here the composition's context is the Application instead of an Activity. Clicking the
        // button therefore records no started activity.
        compose.setContent { CompositionLocalProvider(LocalContext provides app) { PermissionGuideScreen(StateViewModel(StoragePermissionObserver("storage"))) } }
        compose.onNodeWithText("Grant access").performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
