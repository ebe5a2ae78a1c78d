/*
 * Renders one item of a lazy list for several different screens, picking the layout from the
 * integer kind: path breadcrumb segments, scanned-file rows, cluster filter chips, action rows,
 * document search cards, similar-image group cards and trash entries. The untyped fields extra,
 * helper and callback mean something different for each kind and are cast inside the matching
 * branch, so a caller must pass exactly the types that branch expects or the cast throws. invoke
 * takes the item scope and an index, reads items[index], builds its click handlers inside remember
 * so they are reused across recompositions, and passes them to a row or card composable.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.CleanCandidate
import app.clean.FileOpener
import app.scheduling.FilterCallbackLambda
import app.ui.BasicCleanerUiState
import app.ui.ScanViewModel
import app.ui.SimilarImageUiState
import app.ui.SimilarImageViewModel
import app.ui.TrashItem
import app.ui.VaultViewModel
import app.ui2.CallbackAction
import clustering.DocSearchResultItem
import clustering.SimilarityGroupResult
import cn.dalvator.sustream.data.ai.SmartCluster
import kotlinx.coroutines.CoroutineScope
import storage.settings.ClusterAction
import storage.settings.FileBrowserPreferences
import java.text.SimpleDateFormat

/**
 * kind chooses the branch in invoke; the secondary constructors fix it to 0 for path segments and
 * 2 for cluster chips, while the Function1 constructor lets the caller give any kind.
 */
class LazyItemContentLambda(
    @JvmField val items: List<*>,
    @JvmField val extra: Any?,
    @JvmField val helper: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int
) {

    // 构造函数

    // 路径分段：extra 为当前路径，helper 为根节点显示名
    constructor(items: List<String>, rootLabel: String, callback2: Function1<*, *>, currentPath: List<String>) : this(
        items, currentPath, rootLabel, callback2, 0
    )

    // callback 为 Function1 的通用构造函数
    constructor(items: List<*>, callback: Function1<*, *>, extra: Any?, helper: Any?, kind: Int) : this(
        items, extra, helper, callback, kind
    )

    // ChipFilterRow:
    constructor(clusters: List<SmartCluster>, selectedId: Long?, clusterViewModel: Function1<*, *>, appContext: Context) : this(
        clusters, selectedId, appContext, clusterViewModel, 2
    )

    // 核心调度方法

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Kinds 0 to 5 have their own branches; any other value, including a negative one, falls
        // into the trash branch.
        when (kind) {
            0 -> {
                // 路径分段
                val str = items[index] as String
                // The chevron acts as a separator, so it is drawn before every segment except the
                // first.
                if (index > 0) {
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // The first segment shows the root label from helper instead of its path. Other
                // segments show their last path part: "/storage/emulated/0/DCIM/" is trimmed to
                // "/storage/emulated/0/DCIM" and then shown as "DCIM". A string with no slash is
                // shown whole, because substringAfterLast falls back to the trimmed string.
                val displayName = if (index == 0) {
                    helper as String
                } else {
                    val trimmed = str.trimEnd('/')
                    trimmed.substringAfterLast('/', trimmed)
                }
                // The handler is built from the full segment string, not the shortened display
                // name. Keying remember on callback and str rebuilds it only when one of them
                // changes.
                val onClick = remember(callback, str) {
                    StringCallbackAction(1, str, callback as Function1<Any?, Unit>)
                }
                Text(
                    text = displayName,
                    modifier = Modifier
                        .clickable(onClick = onClick)
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    color = if (index == (extra as List<*>).lastIndex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            1 -> {
                // BasicScannedItem 列表项
                val appContainer = items[index] as CleanCandidate
                // For this kind, helper must be a VaultViewModel and callback a FileOpener.
                val viewModel = helper as VaultViewModel
                val fileOpener = callback as FileOpener
                // Selection is looked up by the entry key, not by the CleanCandidate instance.
                val isSelected = (extra as BasicCleanerUiState).selectedItems.contains(appContainer.entry.key())
                // Both handlers are keyed on the candidate instance. A new CleanCandidate object
                // therefore gets new handlers even when its entry key is the same.
                val selectAction = remember(viewModel, appContainer) {
                    CallbackAction(3, viewModel, appContainer)
                }
                val openAction = remember(fileOpener, appContainer) {
                    ActionCallbackInvoker(fileOpener, appContainer, 0)
                }
                basicScannedItemRow(appContainer, isSelected, selectAction, openAction)
            }
            2 -> {
                // ChipFilterRow 标签
                val smartCluster = items[index] as SmartCluster
                // A null extra means no cluster is selected, so every chip is drawn unselected.
                val isSelected = (extra as Long?) == smartCluster.id
                val onClick = remember(callback, smartCluster) {
                    CallbackAction(7, callback as Function1<Any?, Unit>, smartCluster)
                }
                FilterChip(
                    selected = isSelected,
                    onClick = onClick,
                    label = { SubClusterFilterLabel(helper as Context, smartCluster) }
                )
            }
            3 -> {
                // ActionRow 行
                val action = items[index] as ClusterAction
                val onFavoriteClick = remember(callback, action) {
                    CallbackAction(9, callback as Function1<Any?, Unit>, action)
                }
                // The rename handler needs a CoroutineScope in extra and FileBrowserPreferences in
                // helper. It is keyed on both, so replacing either one rebuilds it.
                val onRenameClick = remember(extra, helper, action) {
                    ActionRunnable(extra as CoroutineScope, helper as FileBrowserPreferences, action, 1)
                }
                FavoriteRow(action, onFavoriteClick, onRenameClick)
            }
            4 -> {
                // DocSearchResultCard 搜索结果卡片
                val docResult = items[index] as DocSearchResultItem
                // Each of the three card actions takes its function from a different field
                // (callback, extra, helper), paired with the same result and a distinct final
                // argument of 0, 1 or 2.
                val onOpenFile = remember(callback, docResult) {
                    FilePathAction(callback as Function1<Any?, Unit>, docResult, 0)
                }
                val onOpenFolder = remember(extra, docResult) {
                    FilePathAction(extra as Function1<Any?, Unit>, docResult, 1)
                }
                val onCopyText = remember(helper, docResult) {
                    FilePathAction(helper as Function1<Any?, Unit>, docResult, 2)
                }
                DocSearchResultCard(docResult, onOpenFile, onOpenFolder, onCopyText)
            }
            5 -> {
                // SimilarGroupCard 相似组卡片
                val similarityGroupResult = items[index] as SimilarityGroupResult
                val uiState = helper as State<*>
                val vm = extra as SimilarImageViewModel
                // isSelected here means the group's key is in expandedGroupIds. The value is read
                // from the State on each composition, so changing the state recomposes this card.
                val isSelected = (uiState.value as SimilarImageUiState).expandedGroupIds.contains(similarityGroupResult.key())
                val selectedItemIds = (uiState.value as SimilarImageUiState).selectedItemIds
                val onImagePathClick = remember(vm, similarityGroupResult) {
                    GroupItemAction(vm, similarityGroupResult, 0)
                }
                // This handler is keyed only on the view model, so the same instance is shared by
                // every group card.
                val onImageClick = remember(vm) {
                    EventForwarder2(vm, 0)
                }
                val onSingleImageClear = remember(vm, similarityGroupResult) {
                    FilterCallbackLambda(23, vm, similarityGroupResult)
                }
                val onToggleExpand = remember(similarityGroupResult) {
                    // For this kind, callback must be a MutableState; a wrong type fails at this
                    // cast.
                    FilterCallbackLambda(24, similarityGroupResult, callback as MutableState<*>)
                }
                val onToggleItemSelection = remember(vm, similarityGroupResult) {
                    GroupItemAction(vm, similarityGroupResult, 1)
                }
                val onToggleSelectAll = remember(vm, similarityGroupResult) {
                    GroupItemAction(vm, similarityGroupResult, 2)
                }
                SimilarGroupCard(
                    similarityGroupResult,
                    isSelected,
                    selectedItemIds,
                    onImagePathClick,
                    onImageClick,
                    onSingleImageClear,
                    onToggleExpand,
                    onToggleItemSelection,
                    onToggleSelectAll
                )
            }
            else -> {
                // TrashListItem 回收站文件项
                val trashItem = items[index] as TrashItem
                // extra must be a SimpleDateFormat for this kind, and it is passed straight to
                // TrashListItem.
                val formatter = extra as SimpleDateFormat
                val viewModel = helper as ScanViewModel
                val onRestore = remember(viewModel, trashItem) {
                    CallbackAction(15, viewModel, trashItem)
                }
                // The delete handler is keyed on trashItem alone. It is not rebuilt when callback
                // changes while the item stays the same.
                val onDelete = remember(trashItem) {
                    CallbackAction(16, trashItem, callback as MutableState<*>)
                }
                TrashListItem(trashItem, formatter, onRestore, onDelete)
            }
        }
    }
}
