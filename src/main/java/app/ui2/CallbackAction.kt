/*
 * Turns one click into one of several fixed behaviours, chosen by an integer kind. The two stored
 * objects are cast to whatever types that kind expects. Depending on the kind, it toggles or sets
 * Compose state, sends an event to a view model, rewrites a state flow, launches a coroutine, or
 * passes one field of the second object to a callback held as the first. Nothing checks at
 * construction that the objects match the kind; they are only cast when invoke runs.
 */
package app.ui2

import app.clean.CleanCandidate
import app.clean.ZipEntryItem
import app.cleaner.ScheduledTrigger
import app.index.SmartClusterWithCount
import app.ui.CleanerViewModel
import app.ui.CleanupViewModel
import app.ui.ClipboardItem
import app.ui.ClipboardState
import app.ui.FileExplorerViewModel
import app.ui.ScanViewModel
import app.ui.TabState
import app.ui.ToggleItemSelection
import app.ui.ToggleScheduledRule
import app.ui.TrashItem
import app.ui.TrashRestoreJob
import app.ui.VaultViewModel
import app.ui.screen.EpubFileInfo
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.SmartCluster
import app.clipboard.ClipboardViewModel
import clustering.SearchResultItem
import clustering.SimilarityMemberResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.settings.ClusterAction

/**
 * Because it implements () -> Unit, an instance can be handed straight to any parameter expecting
 * a no-argument click lambda.
 */
class CallbackAction(
    val kind: Int,
    private val first: Any,
    private val second: Any,
) : () -> Unit {

    override fun invoke() {
        // Kinds 0 to 15 have their own branches; any other value falls through to the else branch.
        when (kind) {
            0 -> {
                val node = first as TreeNode
                val selected = second as SnapshotStateMap<String, Boolean>
                // Directories ignore the tap. A selected file's entry is removed rather than set
                // to false, and the count below only counts true values. With five selected,
                // tapping a sixth file does nothing, while tapping one of the five removes it and
                // frees a slot.
                if (!node.isDirectory) {
                    val currentlySelected = selected[node.absolutePath] == true
                    if (currentlySelected) {
                        selected.remove(node.absolutePath)
                    } else {
                        // At most five files may be selected at once
                        val selectedCount = selected.entries.count { it.value }
                        if (selectedCount < 5) {
                            selected[node.absolutePath] = true
                        }
                    }
                }
            }
            1 -> {
                val node = first as TreeNode
                val state = second as MutableState<String?>
                if (!node.isDirectory) {
                    // Tapping the same file again clears the state to null, and tapping a
                    // different file replaces it, so the state holds at most one path.
                    state.value = if (state.value == node.absolutePath) null else node.absolutePath
                }
            }
            2 -> {
                val assignment = first as ZipEntryItem
                // File entries return before the view model is touched, so only directories
                // navigate.
                if (!assignment.isDirectory) return
                val viewModel = second as FileExplorerViewModel
                val nextPath = assignment.path
                val uiState = viewModel.uiState
                val currentPath = uiState.value.currentPath
                // The current path is pushed only when it differs from the target, so reloading
                // the same directory adds no duplicate history step.
                if (currentPath != nextPath) {
                    viewModel.history.add(currentPath)
                }
                // The loading flag is set first, and zipPath is then read from the state that was
                // just updated.
                uiState.update { st -> st.copy(isLoading = true) }
                viewModel.loadPath(uiState.value.zipPath, nextPath)
            }
            3 -> {
                val vm = first as VaultViewModel
                val ctn = second as CleanCandidate
                vm.onEvent(ToggleItemSelection(ctn.file.path))
            }
            4 -> {
                val vm = first as CleanerViewModel
                val rule = second as ScheduledTrigger
                vm.onAction(ToggleScheduledRule(rule))
            }
            5 -> {
                val vm = first as ClipboardViewModel
                val item = second as ClipboardItem
                // Drops every item sharing the clicked item's sourcePath, not just that one
                // instance. The state is then rebuilt from the remaining list and whether that
                // list is now empty.
                vm.state.update { st ->
                    val newItems = st.items.filter { (it as ClipboardItem).sourcePath != item.sourcePath }
                    ClipboardState(newItems, newItems.isEmpty())
                }
            }
            6 -> {
                // Kinds 6, 7, 10, 11, 12 and 14 pass one or two fields of the second object to the
                // callback; kinds 9 and 13 pass the object itself.
                val callback = first as (String) -> Unit
                val asset = second as MediaAsset
                callback.invoke(asset.path)
            }
            7 -> {
                val callback = first as (Long) -> Unit
                val cluster = second as SmartCluster
                callback.invoke(cluster.id)
            }
            8 -> {
                val viewModel = first as CleanupViewModel
                val path = second as String
                viewModel.handleAction(ToggleItemSelection(path))
            }
            9 -> {
                val callback = first as (ClusterAction) -> Unit
                callback(second as ClusterAction)
            }
            10 -> {
                val callback = first as (String) -> Unit
                callback((second as TabState).id)
            }
            11 -> {
                val callback = first as (String) -> Unit
                callback((second as EpubFileInfo).filePath)
            }
            12 -> {
                val callback = first as (String) -> Unit
                callback((second as SearchResultItem).asset.path)
            }
            13 -> {
                val callback = first as (SimilarityMemberResult) -> Unit
                callback(second as SimilarityMemberResult)
            }
            14 -> {
                val callback = first as (Long, String) -> Unit
                val cluster = second as SmartClusterWithCount
                callback(cluster.clusterId, cluster.labelZh)
            }
            15 -> {
                val viewModel = first as ScanViewModel
                val item = second as TrashItem
                // The job runs in viewModelScope, so invoke returns at once and the work is
                // cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    TrashRestoreJob(1, viewModel, item).run()
                }
            }
            else -> {
                // The item replaces whatever value the target state held before.
                val item = first as TrashItem
                val target = second as MutableState<TrashItem?>
                target.value = item
            }
        }
    }
}
