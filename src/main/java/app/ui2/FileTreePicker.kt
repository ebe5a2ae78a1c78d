package app.ui2

import android.text.format.Formatter
import androidx.compose.animation.core.b_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.coroutines.BackgroundTaskLambda
import cn.dalvator.sustream.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// FileTreePicker.kt: a folder tree under rootPath in which up to five files are ticked; the
// confirm button hands the ticked paths to onToggle, the close button calls onBack.

/** The children of [path], folders first, each a level deeper than its parent (BackgroundTaskLambda kind 11). */
@Suppress("UNCHECKED_CAST")
private suspend fun listNodes(path: String, depth: Int) = BackgroundTaskLambda(path, depth, null, 11)(null) as List<TreeNode>

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun fileTreePicker(rootPath: String, selectedPaths: Set<String>, onToggle: (Set<String>) -> Unit, onBack: () -> Unit) {
    val children = remember { mutableStateMapOf<String, List<TreeNode>>() }
    val expanded = remember { mutableStateMapOf<String, Boolean>() }
    val selected = remember { mutableStateMapOf<String, Boolean>().apply { selectedPaths.forEach { put(it, true) } } }
    val loading = remember { mutableStateMapOf<String, Boolean>() }
    val showMoreMenu = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(rootPath) { children[rootPath] = withContext(Dispatchers.IO) { listNodes(rootPath, 0) } }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.agent_panel_attach_file)) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.Filled.Close, stringResource(R.string.file_tree_picker_close)) }
            },
            actions = {
                // The button is enabled once any entry is ticked; it passes on the ticked paths.
                Button(onClick = { b_2(6, selected, onToggle)() }, enabled = selected.any { it.value }) {
                    Text(stringResource(R.string.file_tree_picker_confirm))
                }
            }
        )
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            StorageScreenLambda(rootPath, expanded, children, selected, loading, scope, showMoreMenu, 0)(this)
        }
        showMoreMenu.value?.let { filePreviewPanel(it) { showMoreMenu.value = null } }
    }
}

/** The rows shown: each loaded level, with the children of every open folder under it. */
internal fun collectVisibleNodes(
    children: Map<String, List<TreeNode>>, nodes: ArrayList<TreeNode>, expanded: Map<String, Boolean>, path: String,
) {
    for (node in children[path].orEmpty()) {
        nodes.add(node)
        if (expanded[node.absolutePath] == true) collectVisibleNodes(children, nodes, expanded, node.absolutePath)
    }
}

/** Opens or closes a folder; its children are read once, the first time it opens. */
internal fun toggleExpand(
    node: TreeNode,
    expanded: SnapshotStateMap<String, Boolean>,
    scope: CoroutineScope,
    loading: SnapshotStateMap<String, Boolean>,
    children: SnapshotStateMap<String, List<TreeNode>>,
) {
    if (!node.isDirectory) return
    val path = node.absolutePath
    val open = expanded[path] != true
    expanded[path] = open
    if (open && children[path] == null && loading[path] != true) {
        loading[path] = true
        scope.launch {
            children[path] = withContext(Dispatchers.IO) { listNodes(path, node.depth + 1) }
            loading.remove(path)
        }
    }
}

@Composable
fun treeNodeRow(
    node: TreeNode,
    isExpanded: Boolean,
    isSelected: Boolean,
    isloading: Boolean,
    showMoreMenu: Boolean,
    isEnabled: Boolean,
    onNodeClick: () -> Unit,
    onSelectClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onNodeClick).padding(start = (16 * node.depth + 8).dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (node.isDirectory) {
            if (isloading) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Icon(if (isExpanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight, null, Modifier.size(20.dp))
            }
            Spacer(Modifier.width(4.dp))
            Icon(Icons.Outlined.Folder, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        } else {
            Spacer(Modifier.width(24.dp))
            Icon(Icons.AutoMirrored.Outlined.InsertDriveFile, null, Modifier.size(20.dp))
        }
        Text(
            node.name,
            Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 12.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (showMoreMenu) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
        )
        if (!node.isDirectory) {
            IconButton(onClick = onMoreClick) { Icon(Icons.Filled.MoreVert, null, Modifier.size(20.dp)) }
            IconButton(onClick = onSelectClick, enabled = isEnabled) {
                Icon(
                    if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                    stringResource(if (isSelected) R.string.file_tree_picker_deselect else R.string.file_tree_picker_select),
                    Modifier.size(20.dp),
                    tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/** The file under the tree: its name, size and path, with a button that closes the panel. */
@Composable
fun filePreviewPanel(text: String, action: () -> Unit) {
    val file = File(text)
    Column(Modifier.fillMaxWidth()) {
        HorizontalDivider()
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(file.name, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(Formatter.formatFileSize(LocalContext.current, file.length()), style = MaterialTheme.typography.bodySmall)
                Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            IconButton(onClick = action) { Icon(Icons.Filled.Close, stringResource(R.string.file_tree_picker_close), Modifier.size(16.dp)) }
        }
    }
}
