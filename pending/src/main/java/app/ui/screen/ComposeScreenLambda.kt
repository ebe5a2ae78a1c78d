/*
 * Wraps several Compose screen fragments and several cancellation cleanups behind one object that
 * implements a three-argument function type. Each constructor overload fixes a numeric id and
 * keeps its argument as an untyped target. Content switches on the id to render UI from that
 * target, and invoke switches on it to run cleanup. Every branch casts the target back to the type
 * its constructor accepted, so an id must only ever be paired with that type.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R
import app.chat.QuickCommand
import app.sync.LockWaiter
import app.sync.OwnedLock
import app.sync.PermitGate
import app.ui.AgentUiState
import app.ui.BasicCleanerUiState
import app.ui.MediaPlayerScreenState
import app.ui.IndexBenchmarkState
import app.ui.SimilarImageUiState
import app.ui.SmartCleanUiState

// Screen content (ids 0..7) and cancellation callbacks (ids 8 and up), selected by [id].
internal class ComposeScreenLambda : (Any?, Any?, Any?) -> Unit {
    /**
     * Set once by the constructor and never changed, so Content and invoke always take the same
     * branch for a given instance.
     */
    @JvmField val id: Int
    /**
     * Stored as Any? so one field can hold every constructor's argument; the branches cast it back
     * to the concrete type.
     */
    @JvmField val target: Any?

    constructor(target: AgentUiState) { id = 0; this.target = target }
    /**
     * Kotlin picks an overload by the argument's static type, so passing a (String) -> Unit lambda
     * selects this constructor and id 1.
     */
    constructor(target: (String) -> Unit) { id = 1; this.target = target }
    constructor(target: BasicCleanerUiState) { id = 2; this.target = target }
    constructor(target: AgentEntryStyle) { id = 3; this.target = target }
    constructor(target: IndexBenchmarkState) { id = 4; this.target = target }
    constructor(target: MediaPlayerScreenState) { id = 5; this.target = target }
    constructor(target: SimilarImageUiState) { id = 6; this.target = target }
    constructor(target: SmartCleanUiState) { id = 7; this.target = target }
    /**
     * Only the lock is stored as target; invoke branch 8 casts it back to OwnedLock.
     */
    constructor(lock: OwnedLock, waiter: LockWaiter) { id = 8; target = lock }
    constructor(target: PermitGate) { id = 9; this.target = target }
    constructor(target: e_2) { id = 10; this.target = target }

    @Composable
    fun Content() {
        when (id) {
            // When thinkingStatus is null, let skips the call and this branch emits nothing.
            0 -> (target as AgentUiState).thinkingStatus?.let { ThinkingStatusBar(status = it) }
            // Moved to app/ui/screen/AgentPanel.kt.
            // Safe to cast because only the id-1 constructor stores a (String) -> Unit.
            @Suppress("UNCHECKED_CAST")
            1 -> QuickCommandChips(target as (String) -> Unit)
            // The button label follows isCleaning on each recomposition, switching between the
            // cleaning text and the clean-button text.
            2 -> { Text(stringResource(if ((target as BasicCleanerUiState).isCleaning) R.string.basic_cleaner_cleaning else R.string.basic_cleaner_clean_button)) }
            // Entry card: a circular icon, a weighted title and subtitle column, and a trailing
            // chevron, with spacing taken from the AgentEntryStyle.
            3 -> {
                val s = target as AgentEntryStyle
                // Vertical padding is a fixed 4.dp plus the style's own value; for example, a
                // verticalPadding of 8.dp gives 12.dp above and below.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = s.horizontalPadding, vertical = 4.dp + s.verticalPadding),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The container's size and the icon's size are separate style values, so the
                    // circle can be larger than the glyph it centers.
                    Box(
                        modifier = Modifier.size(s.iconContainerSize)
                            .background(MaterialTheme.colorScheme.primary, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(imageVector = Icons.Outlined.SmartToy, contentDescription = null, modifier = Modifier.size(s.iconSize), tint = MaterialTheme.colorScheme.onPrimary)
                    }
                    // weight(1f) gives the text column all the width left after the icon and
                    // chevron, which keeps the chevron at the trailing edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(text = stringResource(R.string.home_agent_title), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.titleSmall)
                            ProBadge()
                        }
                        Text(text = stringResource(R.string.home_agent_subtitle), color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
                    }
                    Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.5f))
                }
            }
            // The click lambda casts target and calls onAction only when tapped; the icon comes
            // from BenchmarkIconSet.actionIcon.
            4 -> { IconButton(onClick = { (target as IndexBenchmarkState).onAction() }, content = BenchmarkIconSet.actionIcon) }
            // Same pattern as branch 4, using the media player state and MediaPlayerIconSet icons.
            5 -> { IconButton(onClick = { (target as MediaPlayerScreenState).onAction() }, content = MediaPlayerIconSet.actionIcon) }
            // Summary row of three evenly spaced items: group count, reclaimable space formatted
            // by formatFileSize, and the high-confidence count.
            6 -> {
                val s = target as SimilarImageUiState
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    OverviewItem(icon = Icons.Filled.Groups, label = stringResource(R.string.similar_image_groups), value = s.groupCount.toString())
                    OverviewItem(icon = Icons.Filled.Storage, label = stringResource(R.string.similar_image_reclaimable), value = formatFileSize(s.reclaimableSpace))
                    OverviewItem(icon = Icons.Filled.ThumbUp, label = stringResource(R.string.similar_image_high_confidence), value = s.highConfidenceCount.toString())
                }
            }
            7 -> {
                val s = target as SmartCleanUiState
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    val totalIndexed = s.totalIndexedCount; val totalSize = s.totalIndexedSize; val optimizableSize = s.totalOptimizableSize
                    // The analyzed-count header and its 12.dp spacer appear only when at least one
                    // item is indexed; otherwise the three overview items stand alone.
                    if (totalIndexed > 0) {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Column {
                                Text(text = stringResource(R.string.smart_clean_analyzed_count, s.totalIndexedCount), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                                Text(text = stringResource(R.string.smart_clean_analyzed_size, formatBytes(totalSize)), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            }
                            // Requiring totalSize > 0 prevents division by zero, and requiring
                            // optimizableSize > 0 hides the percentage when there is nothing to
                            // optimize.
                            if (optimizableSize > 0 && totalSize > 0) {
                                // Integer percentage, truncated: 250 optimizable of 1000 total
                                // gives 25. coerceIn caps the result, so 1500 of 1000 shows 100
                                // rather than 150.
                                val percent = ((optimizableSize * 100) / totalSize).coerceIn(0L, 100L).toInt()
                                Text(text = stringResource(R.string.smart_clean_optimizable_percent, percent), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    // Always shown. Suggestions are a plain count, while accepted and freed space
                    // go through formatBytes.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                        SmartCleanOverviewItem(icon = Icons.Filled.AutoAwesome, label = stringResource(R.string.smart_clean_overview_suggestions), value = s.suggestionCount.toString())
                        SmartCleanOverviewItem(icon = Icons.Filled.Storage, label = stringResource(R.string.smart_clean_overview_accepted), value = formatBytes(s.acceptedReclaimableSpace))
                        SmartCleanOverviewItem(icon = Icons.Filled.CheckCircle, label = stringResource(R.string.smart_clean_overview_freed), value = formatBytes(s.executedFreedSpace))
                    }
                }
            }
        }
    }

    // Called on cancellation with the cause, the resumed value and the context.
    override fun invoke(cause: Any?, value: Any?, context: Any?) {
        // The three arguments are typed Any?; only the e_2 branch uses cause, and value and
        // context are never read.
        when (id) {
            // The lock's owner is cleared through OwnedLock.ownerUpdater before unlock is called
            // with a null owner.
            8 -> {
                val lock = target as OwnedLock
                OwnedLock.ownerUpdater.set(lock, null)
                lock.unlock(null)
            }
            // Returns the permit held through this gate.
            9 -> (target as PermitGate).release()
            else -> (target as e_2).invoke(cause as Throwable)
        }
    }
}
