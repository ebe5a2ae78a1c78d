/*
 * Bundles many small UI actions into one zero-argument callback. The selector chosen at
 * construction picks a branch, and the two captured values are cast to that branch's types only
 * when it runs. Branches forward an item or one of its fields to a callback, copy text to the
 * clipboard, open a link or a system settings page, launch a coroutine, or reset a Compose state
 * flag and send an event to a view model. A selector with no branch of its own runs the last
 * branch.
 */
package androidx.compose.animation.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.chat.QuickCommand
import app.clean.BreadcrumbItem
import agent.FileEntry
import app.clean.ThemeMode
import app.index.ModelDownloadManager2
import app.coroutines.BackgroundTaskLambda
import app.coroutines.SuspendContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.screen.FeatureItem
import app.ui.screen.QuickAccessItem
import app.ui.Assistant
import app.ui.ClearQuery
import app.ui.DocIndexViewModel
import app.ui.DeleteImage
import app.ui.PaywallUiState
import app.ui.CodeEntryViewModel
import app.ui.SelectionViewModel
import app.ui.CategoryUiState
import app.ui.showDetail
import app.ui.ToggleToc
import app.ui.FileBrowserUiState
import app.ui.GoUpAction
import app.ui.FileManagerViewModel
import app.ui.SearchViewModel
import app.ui.NavigateUpAction
import app.ui.ReaderViewModel
import app.ui.SetMode
import app.ui.SmartCleanViewModel
import app.ui.ExecuteAccepted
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
     * Every kind returns Unit.
     */
    override fun invoke(): Any? {
        // Selectors 6, 8 and 9 through 28 are matched. Any other value, including 7 and 10, falls
        // to the else branch and casts b to SmartCleanViewModel.
        when (a) {
            6 -> {
                // Only keys whose value is true are kept: a map {x=true, y=false} passes the set
                // {x}. Each value is cast to Boolean, so a non-Boolean value throws.
                val selected = (b as SnapshotStateMap<*, *>)
                    .filterValues { it as Boolean }
                    .keys
                (c as (Any?) -> Any?).invoke(selected)
            }
            8 -> {
                val logger = b as NavController
                val isFinished = c as MutableState<Boolean>
                // The finished flag is reset before the settings open.
                isFinished.value = false
                logger.navigate("agent_settings")
            }
            9 -> {
                val scope = b as CoroutineScope
                val indexManager = c as ModelDownloadManager2
                // The returned Job is not kept, so this callback cannot cancel the launched work;
                // it stops only with the captured scope.
                scope.launch(block = BackgroundTaskLambda(indexManager, null, 13) as suspend CoroutineScope.() -> Unit)
            }
            11 -> {
                val callback = b as (Any?) -> Any?
                val quickCommand = c as QuickCommand
                // Only the command's prompt text reaches the callback, not the command itself.
                callback.invoke(quickCommand.prompt)
            }
            12 -> {
                val clipboardManager = b as ClipboardManager
                val message = c as TextInput
                // The clip label is fixed, and only the message text is copied.
                val clip = ClipData.newPlainText("message", message.text)
                clipboardManager.setPrimaryClip(clip)
            }
            // Same copy as the previous branch, but for an assistant message.
            13 -> {
                val clipboardManager = b as ClipboardManager
                val message = c as Assistant
                val clip = ClipData.newPlainText("message", message.text)
                clipboardManager.setPrimaryClip(clip)
            }
            14 -> {
                val link = b as String
                val context = c as Context
                // If no app can open the parsed link, nothing is opened.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, or
                // Android rejects the launch.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            15 -> {
                val query = b as String
                val callback = c as (String) -> Unit

                // A blank query such as "   " is dropped. Otherwise the query is passed on
                // untrimmed.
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
                val viewModel = b as SelectionViewModel
                val stateFlow = c as State<*>
                // Detail opens only when exactly one item is selected; zero or several selections
                // do nothing.
                if ((stateFlow.value as CategoryUiState).selectedItems.size == 1) {
                    viewModel.showDetail()
                }
            }
            18 -> {
                val callback = b as (Any?) -> Any?
                val item = c as FileEntry
                // Unlike the other item branches, the whole entry is passed on, not one of its
                // fields.
                callback.invoke(item)
            }
            19 -> {
                val viewModel = b as ReaderViewModel
                val isPlaying = c as MutableState<Boolean>

                viewModel.handleEvent(ToggleToc)
                isPlaying.value = false
            }
            20 -> {
                val viewModel = b as FileManagerViewModel
                val navigationAction = c as () -> Any?
                if ((viewModel.uiState.value as FileBrowserUiState).currentPath == viewModel.rootPath) {
                    navigationAction()
                } else {
                    viewModel.handleAction(GoUpAction)
                }
            }
            21 -> {
                // Quick-access and feature items both pass only their destination to the callback.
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
                viewModel.onEvent(DeleteImage)
            }
            24 -> {
                val viewModel = b as CodeEntryViewModel
                val context = c as Activity
                val currentState = viewModel.state.value as PaywallUiState
                // While isAlipaying is true the tap is ignored, so this branch starts no second
                // coroutine. The launched work belongs to viewModelScope and is cancelled when the
                // view model is cleared.
                if (!currentState.isAlipaying) {
                    viewModel.viewModelScope.launch(
                        block = SuspendContinuation(viewModel, context, 16) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            25 -> {
                val context = b as Context
                val permissionObserver = c as StoragePermissionObserver
                // Only an Activity context opens the settings page; any other context does
                // nothing.
                val activity = context as? Activity
                if (activity != null) {
                    // The package: URI targets the settings screen at this app's own package.
                    val freeIntent = Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                    activity.startActivity(freeIntent)
                }
            }
            26 -> {
                val viewModel = b as DocIndexViewModel
                val searchQuery = c as MutableState<String>
                // The query text is cleared before NavigateUpAction reaches the view model.
                searchQuery.value = ""
                viewModel.onAction(NavigateUpAction)
            }
            27 -> {
                val viewModel = b as SearchViewModel
                val searchQuery = c as MutableState<String>
                // The query text is cleared before ClearQuery reaches the view model.
                searchQuery.value = ""
                viewModel.onEvent(ClearQuery)
            }
            28 -> {
                val viewModel = b as ThemeViewModel
                val mode = c as ThemeMode
                viewModel.handleEvent(SetMode(mode))
            }
            else -> {
                val viewModel = b as SmartCleanViewModel
                val isCleaning = c as MutableState<Boolean>
                // The cleaning flag is set false before ExecuteAccepted is sent.
                isCleaning.value = false
                viewModel.onEvent(ExecuteAccepted.INSTANCE)
            }
        }
        return Unit
    }
}
