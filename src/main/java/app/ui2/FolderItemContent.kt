/*
 * Draws one lazy-list row for a given index, in one of two modes chosen by which public
 * constructor built the instance. Tree mode reads per-path snapshot maps for expansion, check
 * marks, loading and loaded children, plus a single open-menu path. It passes expand, select and
 * menu callbacks to treeNodeRow. File mode draws a ListItem with selection, dimming for two
 * protected folders, and click and long-click handlers. All inputs go into eight untyped slots,
 * and invoke casts them back by kind, so each constructor's slot mapping must stay in step with
 * those casts.
 */
package app.ui2

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import app.clean.SelectionMode
import app.clean.VFileItem
import app.ui.screen.ActionInvoker
import app.ui.screen.FileItemIcon
import app.ui.screen.FileNameTextContent
import app.ui.screen.FileSubtitle
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

/**
 * In tree mode the slot names do not describe their contents. selected holds the expanded map,
 * primary the selected map, secondary the loading map, state the loaded children, dateFormat the
 * coroutine scope, and pathState the open-menu state.
 */
class FolderItemContent private constructor(
    private val kind: Int,
    private val items: Any?,
    private val selected: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val state: Any?,
    private val dateFormat: Any?,
    private val pathState: Any?,
) : @Composable (LazyItemScope, Int) -> Unit {

    constructor(
        nodes: ArrayList<TreeNode>,
        expanded: SnapshotStateMap<String, Boolean>,
        selected: SnapshotStateMap<String, Boolean>,
        loading: SnapshotStateMap<String, Boolean>,
        scope: CoroutineScope,
        showMoreMenu: MutableState<String?>,
        loaded: SnapshotStateMap<String, List<TreeNode>>,
    ) : this(
        kind = 0,
        items = nodes,
        selected = expanded,
        primary = selected,
        secondary = loading,
        state = loaded,
        dateFormat = scope,
        pathState = showMoreMenu,
    )

    /**
     * File mode puts the long-click handler in primary, the click handler in secondary, the
     * context in state and the selection mode in pathState.
     */
    constructor(
        files: List<VFileItem>,
        selectedPaths: Set<String>,
        onItemLongClick: (VFileItem) -> Unit,
        onItemClick: (VFileItem) -> Unit,
        context: Context,
        dateFormat: SimpleDateFormat,
        selectionMode: SelectionMode,
    ) : this(
        kind = 1,
        items = files,
        selected = selectedPaths,
        primary = onItemLongClick,
        secondary = onItemClick,
        state = context,
        dateFormat = dateFormat,
        pathState = selectionMode,
    )

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        if (kind == 0) {
            // A path with no entry in one of these maps reads as false. Because the reads go
            // through snapshot maps, the row recomposes whenever its path's entries change.
            val node = (items as ArrayList<TreeNode>)[index]
            val expanded = (selected as SnapshotStateMap<String, Boolean>)[node.absolutePath] == true
            val isChecked = (primary as SnapshotStateMap<String, Boolean>)[node.absolutePath] == true
            val loading = (secondary as SnapshotStateMap<String, Boolean>)[node.absolutePath] == true
            val showingMenu = (pathState as MutableState<String?>).value == node.absolutePath
            // Files stay selectable while fewer than five are selected, or when already selected
            val isEnabled = if (node.isDirectory) true else primary.count { it.value } < 5 || primary[node.absolutePath] == true
            // The expand lambda is remembered per node and scope, so recompositions reuse the same
            // instance. It receives the expanded, loading and children maps from their slots.
            val toggleExpand = remember(node, dateFormat) {
                { toggleExpand(
                    node = node,
                    expanded = selected,
                    scope = dateFormat as CoroutineScope,
                    loading = secondary,
                    children = state as SnapshotStateMap<String, List<TreeNode>>,
                ) }
            }
            // The select action enforces the same five-file limit as isEnabled. With five files
            // selected, an unselected file row is disabled, and a click on it would also be
            // ignored.
            val toggleSelect = remember<() -> Unit>(node, primary, 5) { CallbackAction(0, node, primary) }
            // Points the open-menu state at this node, or clears it if the menu is already on this
            // node.
            val toggleMenu = remember<() -> Unit>(node) { CallbackAction(1, node, pathState) }
            treeNodeRow(
                node = node,
                isExpanded = expanded,
                isSelected = isChecked,
                isloading = loading,
                showMoreMenu = showingMenu,
                isEnabled = isEnabled,
                onNodeClick = toggleExpand,
                onSelectClick = toggleSelect,
                onMoreClick = toggleMenu,
            )
            // Returning here keeps tree rows from falling through into the file-row code below.
            return
        }

        val file = (items as List<VFileItem>)[index]
        // In file mode a row counts as selected when its absolute path is in the set.
        val isSelected = (selected as Set<String>).contains(file.absolutePath)
        // Only the exact Android/data and Android/obb paths under the external storage root count
        // as protected; their subfolders do not. The result is remembered per path.
        val isProtected = remember(file.absolutePath) {
            val root = Environment.getExternalStorageDirectory().absolutePath
            file.absolutePath == "$root/Android/data" || file.absolutePath == "$root/Android/obb"
        }
        // Protected rows draw their name text at 0.45 alpha.
        val contentAlpha = if (isProtected) 0.45f else 1f
        // Both handlers are remembered per callback and file, so a changed callback or file builds
        // a fresh invoker. The codes 2 and 3 are passed through unchanged.
        val onLongClick = remember(primary, file) { ActionInvoker(primary as (VFileItem) -> Unit, file, 2) }
        val onClick = remember(secondary, file) { ActionInvoker(secondary as (VFileItem) -> Unit, file, 3) }
        ListItem(
            modifier = Modifier.combinedClickable(onLongClick = onLongClick as () -> Unit, onClick = onClick as () -> Unit),
            leadingContent = {
                FileItemIcon(
                    file = file,
                    isProtected = isProtected,
                    isSelected = isSelected,
                    selectionMode = pathState as SelectionMode,
                )
            },
            headlineContent = { FileNameTextContent(file, contentAlpha) },
            supportingContent = {
                FileSubtitle(
                    fileInfo = file,
                    isProtected = isProtected,
                    context = state as Context,
                    dateFormat = dateFormat as SimpleDateFormat,
                )
            },
        )
    }
}
