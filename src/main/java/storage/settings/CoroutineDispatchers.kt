/*
 * Hands every caller the one file_browser_prefs DataStore; JvmName lets Java call it as
 * CoroutineDispatchers.get.
 */
@file:JvmName("CoroutineDispatchers")

package storage.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single instance, and get always reaches it through the application context.
 */
private val Context.fileBrowserDataStore: DataStore<Preferences> by preferencesDataStore(name = "file_browser_prefs")

/** The file browser's preferences DataStore; one instance per process. */
fun get(context: Context): DataStore<Preferences> = context.applicationContext.fileBrowserDataStore
