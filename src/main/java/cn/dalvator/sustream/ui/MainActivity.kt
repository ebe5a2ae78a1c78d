/*
 * Sets up the app's single Compose screen. onCreate registers the permission observer with the
 * lifecycle and reads any starting route from the launch intent. It then builds MainContent from
 * the application container's settings and database, a file provider, the clipboard view model and
 * app state, and shows it. Later intents overwrite the pending route only when they carry one.
 */
package cn.dalvator.sustream.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.settings.AppSettings
import app.ui.main.MainContent
import cn.dalvator.sustream.SuStreamApplication
import state.AppState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import storage.settings.StoragePermissionObserver

/**
 * The launcher activity. It follows the all-files access grant on every resume and keeps the route
 * a notification asks for ("navigate_to") until the navigation host has opened it.
 */
class MainActivity : ComponentActivity() {
    @JvmField
    val permissionManager = StoragePermissionObserver(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    /**
     * Being Compose state, a change here recomposes its readers, and null means no route is
     * pending.
     */
    @JvmField
    val navigationTarget: MutableState<String?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate, the observer receives every later lifecycle event of this activity,
        // each ON_RESUME included.
        lifecycle.addObserver(permissionManager)
        // getStringExtra gives null when the extra is absent, so a plain launch leaves no route.
        navigationTarget.value = intent.getStringExtra("navigate_to")
        val container = (application as SuStreamApplication).appContainer
        val files = LocalStorageProvider(this, contentResolver)
        // ViewModelProvider(this) returns the same ClipboardViewModel across configuration
        // changes, while the other arguments are built anew on each onCreate.
        val content = MainContent(this, container.settings.value, files, ViewModelProvider(this)[ClipboardViewModel::class.java],
            AppSettings(this, files), container.getDatabase(), AppState(this))
        setContent { content() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without the extra leaves any pending route in place rather than clearing it.
        intent.getStringExtra("navigate_to")?.let { navigationTarget.value = it }
    }
}
