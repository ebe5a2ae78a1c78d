package app.ui.screen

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

@Composable
fun SimilarGroupCard(
    index: Int,
    group: SimilarityGroupResult,
    expanded: Boolean,
    selected: Set<Long>,
    onToggleExpand: () -> Unit,
    onPrimaryGroupAction: () -> Unit,
    onSecondaryGroupAction: () -> Unit,
    onToggleSelect: (Long) -> Unit,
    onDismissGroup: (Int) -> Unit,
    onImagePreview: (Long) -> Unit
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header and thumbnails always show. Only the details below depend on expanded, and they
        // animate in and out vertically.
        GroupHeader(group, expanded, onToggleExpand)
        Spacer(Modifier.height(8.dp))
        ThumbnailPreviewRow(group.members, onImagePreview)
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // index is forwarded with onDismissGroup, which takes an Int, so the details can
            // report which group card this is.
            SimilarGroupDetails(index, group, onPrimaryGroupAction, onSecondaryGroupAction, selected,
                onToggleSelect, onDismissGroup, onImagePreview)
        }
    }
}
