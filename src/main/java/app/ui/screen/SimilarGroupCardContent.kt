/*
 * Lays out one similarity-group card: a header with an expand toggle, a thumbnail row and, while
 * expanded, an animated block with group-wide actions followed by one detail row per member. It
 * holds no state of its own. Expansion and selection come in as parameters, and every user action
 * is reported through the caller's callbacks.
 */
package app.ui.screen

import app.ui2.CallbackAction
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import clustering.SimilarityGroupResult
import clustering.SimilarityMemberResult

@Composable
fun SimilarGroupCardContent(
    index: Int,
    group: SimilarityGroupResult,
    expanded: Boolean,
    selected: Set<Long>,
    onToggleExpand: () -> Unit,
    onPrimaryGroupAction: () -> Unit,
    onSecondaryGroupAction: () -> Unit,
    onToggleSelect: (Long) -> Unit,
    onDismissGroup: (Long) -> Unit,
    onImagePreview: (SimilarityMemberResult) -> Unit
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header only reports the toggle; the caller must flip expanded for the block below to
        // open.
        GroupHeader(group, expanded, onToggleExpand)
        Spacer(Modifier.height(8.dp))
        ThumbnailPreviewRow(group.members, onImagePreview)
        // Height animations make the member list grow and collapse instead of appearing abruptly.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // index is the group's selected count, shown by the deselect action; below it one row
            // per member, each followed by a gap.
            Column(Modifier.padding(top = 8.dp)) {
                // Passes the member count as well, next to index.
                GroupBatchActions(index, group.members.size, onPrimaryGroupAction, onSecondaryGroupAction)
                Spacer(Modifier.height(6.dp))
                // Rows follow group.members order, the same order as the thumbnails above.
                for (member in group.members) {
                    val id = member.asset.id
                    // A row is shown as selected when its asset id is in the selected set; its
                    // callbacks are built around the member, so the row needs no id of its own.
                    MemberDetailRow(member, id in selected, IdCallbackAction(onToggleSelect, member, 0) as () -> Unit, IdCallbackAction(onDismissGroup, member, 1) as () -> Unit, CallbackAction(13, onImagePreview, member))
                    Spacer(Modifier.height(6.dp))
                }
            }
        }
    }
}
