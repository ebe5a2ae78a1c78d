package androidx.compose.animation.core

import agent.AgentEvent
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.lifecycle.viewModelScope
import app.chat.QuickCommand
import app.clean.BreadcrumbItem
import clean.FileEntry
import app.clean.ThemeMode
import app.agent.ConstraintController
import app.agent.ConstraintPair
import index.IndexManager
import jobs.ContinuationA
import jobs.FeaturesViewModelOld
import jobs.PurchaseNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import listeners.NetworkListener
import logging.LogFacade
import network.NetworkLog
import network.SharedNetworkCallback
import app.ui.screen.FeatureItem
import app.ui.screen.QuickAccessItem
import tracker.TrackerLog
import app.ui.Assistant
import ui.BenchmarkCardContent
import ui.CleanerReportContent
import app.ui.ClearResultsAction
import ui.CodeEntryUiState
import app.ui.CodeEntryViewModel
import ui.DocumentsEntryViewModel
import app.ui.EventSecond
import ui.FileManagerUiState
import app.ui.FileManagerViewModel
import app.ui.SearchViewModel
import app.ui.NavigateUpAction
import ui.ProUiState
import app.ui.ReaderViewModel
import ui.RenameEvent
import app.ui.SetMode
import app.ui.SmartCleanViewModel
import ui.StartIndexingEvent
import storage.settings.StoragePermissionObserver
import app.ui.TextInput
import app.ui.ThemeViewModel
import app.ui.ViewerViewModel

/**
 * Zero-argument callback; [a] selects which action runs with the two captured values.
 */
class b_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : () -> Any? {

    /**
     * Kinds 0 to 5 return the called function's result. Every other kind returns Unit.
     */
    override fun invoke(): Any? {
        when (a) {
            0 -> return AnimateAsStateKt.a(b as Channel<*>, c)
            1 -> return LazyStaggeredGridItemProviderKt.a(b as State<*>, c as LazyStaggeredGridState)
            2 -> return SelectionManager_androidKt.f(b as SelectionManager, c as MutableState<*>)
            3 -> return TextFieldSelectionManager_androidKt.k(b as TextFieldSelectionManager, c as MutableState<*>)
            4 -> return RetainKt.a(b as RetainedValueHolder, c as RetainedValuesStore)
            5 -> return CompositionErrorContextImpl.a(
                b as CompositionErrorContextImpl,
                c
            )
            6 -> {
                // Only keys whose value is true are passed on. Every map value must be a Boolean,
                // or the cast throws.
                val selected = (b as SnapshotStateMap<*, *>)
                    .filterValues { it as Boolean }
                    .keys
                (c as (Any?) -> Any?).invoke(selected)
            }
            7 -> {
                val callback = b as NetworkListener
                val cm = c as ConnectivityManager
                // The lock guards the shared listener list. The system callback is unregistered
                // only when the last listener leaves. The cached network and capabilities are then
                // cleared and the flag reset, so the next registration starts from nothing.
                synchronized(SharedNetworkCallback.lock) {
                    SharedNetworkCallback.callbacks.remove(callback)
                    if (SharedNetworkCallback.callbacks.isEmpty()) {
                        LogFacade.get()
                        NetworkLog.tag
                        cm.unregisterNetworkCallback(SharedNetworkCallback.networkCallback)
                        SharedNetworkCallback.currentCapabilities = null
                        SharedNetworkCallback.currentNetwork = null
                        SharedNetworkCallback.isRegistered = false
                    }
                }
            }
            8 -> {
                val logger = b as AgentEvent
                val isFinished = c as MutableState<Boolean>
                // The finished flag is reset before the settings are logged.
                isFinished.value = false
                AgentEvent.logSettings(logger, "agent_settings")
            }
            9 -> {
                val scope = b as CoroutineScope
                val indexManager = c as IndexManager
                scope.launch(block = ContinuationA(indexManager, null, 13))
            }
            10 -> {
                val parent = b as ConstraintController
                val child = c as ConstraintPair
                val tracker = parent.tracker
                synchronized(tracker.lock) {
                    // remove returns false for a pair that is not listed. A repeated call
                    // therefore never unregisters the receiver a second time.
                    if (tracker.listeners.remove(child) && tracker.listeners.isEmpty()) {
                        LogFacade.get()
                        TrackerLog.tag
                        tracker.context.unregisterReceiver(tracker.receiver)
                    }
                }
            }
            11 -> {
                val callback = b as (Any?) -> Any?
                val quickCommand = c as QuickCommand
                callback.invoke(quickCommand.command)
            }
            12 -> {
                val clipboardManager = b as ClipboardManager
                val message = c as TextInput
                // Both copy kinds place the text under the label "message".
                val clip = ClipData.newPlainText("message", message.text)
                clipboardManager.setPrimaryClip(clip)
            }
            13 -> {
                val clipboardManager = b as ClipboardManager
                val message = c as Assistant
                val clip = ClipData.newPlainText("message", message.text)
                clipboardManager.setPrimaryClip(clip)
            }
            14 -> {
                val link = b as String
                val context = c as Context
                // If no app can open the parsed link, startActivity throws
                // ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                context.startActivity(intent)
            }
            15 -> {
                val query = b as String
                val callback = c as (String) -> Unit

                // Empty or whitespace-only queries are dropped without calling back.
                if (!query.isBlank()) {
                    callback.invoke(query)
                }
            }
            16 -> {
                val callback = b as (Any?) -> Any?
                val breadcrumbItem = c as BreadcrumbItem
                callback.invoke(breadcrumbItem.path)
            }
            17 -> {
                val viewModel = b as DocumentsEntryViewModel
                val stateFlow = c as State<*>
                // This acts only when exactly one document is present. Zero or several documents
                // do nothing.
                if ((stateFlow.value as ProUiState).documents.size == 1) {
                    val document = (stateFlow.value as ProUiState).documents.first() as String
                    viewModel.viewModelScope.launch(
                        block = FeaturesViewModelOld(viewModel, document, null, 12)
                    )
                }
            }
            18 -> {
                val callback = b as (Any?) -> Any?
                val item = c as FileEntry
                callback.invoke(item)
            }
            19 -> {
                val viewModel = b as ReaderViewModel
                val isPlaying = c as MutableState<Boolean>

                // The event is sent before the playing flag is cleared.
                viewModel.handleEvent(EventSecond)
                isPlaying.value = false
            }
            20 -> {
                val viewModel = b as FileManagerViewModel
                val navigationAction = c as () -> Any?
                if ((viewModel.state.value as FileManagerUiState).currentPath == viewModel.rootPath) {
                    navigationAction()
                } else {
                    viewModel.onEvent(NavigateUpAction)
                }
            }
            21 -> {
                val callback = b as (Any?) -> Any?
                val quickAccessItem = c as QuickAccessItem

                callback.invoke(quickAccessItem.destination)
            }
            22 -> {
                val callback = b as (Any?) -> Any?
                val featureItem = c as FeatureItem

                callback.invoke(featureItem.destination)
            }
            23 -> {
                val viewModel = b as ViewerViewModel
                val isPlaying = c as MutableState<Boolean>
                isPlaying.value = false
                viewModel.onEvent(ClearResultsAction)
            }
            24 -> {
                val viewModel = b as CodeEntryViewModel
                val context = c as Activity
                val currentState = viewModel.state.value as CodeEntryUiState
                // Taps while the state is busy launch nothing, so at most one job starts per idle
                // state.
                if (!currentState.isBusy) {
                    viewModel.viewModelScope.launch(
                        block = PurchaseNode(viewModel, context, null, 16)
                    )
                }
            }
            25 -> {
                val context = b as Context
                val permissionObserver = c as StoragePermissionObserver
                // Only an Activity context opens the settings screen. Any other context does
                // nothing.
                val activity = context as? Activity
                if (activity != null) {
                    // The "package:" URI points the all-files-access settings screen at this app's
                    // own entry.
                    val freeIntent = Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + permissionObserver.appInfo.packageName)
                    )
                    activity.startActivity(freeIntent)
                }
            }
            26 -> {
                val viewModel = b as CleanerReportContent
                val searchQuery = c as MutableState<String>
                // The search query is emptied before the event is sent.
                searchQuery.value = ""
                viewModel.onEvent(RenameEvent)
            }
            27 -> {
                val viewModel = b as SearchViewModel
                val searchQuery = c as MutableState<String>
                // The search query is emptied before the event is sent.
                searchQuery.value = ""
                viewModel.onEvent(BenchmarkCardContent)
            }
            28 -> {
                val viewModel = b as ThemeViewModel
                val mode = c as ThemeMode
                viewModel.onEvent(SetMode(mode))
            }
            else -> {
                val viewModel = b as SmartCleanViewModel
                val isCleaning = c as MutableState<Boolean>
                // The cleaning flag is cleared before indexing is requested.
                isCleaning.value = false
                viewModel.onEvent(StartIndexingEvent.instance)
            }
        }
        return Unit
    }
}
