package cn.dalvator.sustream.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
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

    @JvmField
    val navigationTarget: MutableState<String?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(permissionManager)
        navigationTarget.value = intent.getStringExtra("navigate_to")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("navigate_to")?.let { navigationTarget.value = it }
    }
}
