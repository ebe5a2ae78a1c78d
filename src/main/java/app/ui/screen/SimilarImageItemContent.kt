package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.DeselectAll
import app.ui.FilterChange
import app.ui.SelectAllNonRetained
import app.ui.SimilarImageUiState
import app.ui.StartScan
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import cn.dalvator.sustream.R
import app.ui.SimilarImageViewModel

/** List item content: the folder filter row for index 0, the selection controls otherwise. */
@Composable
internal fun LazyItemScope.SimilarImageItemContent(
    index: Int,
    s: State<SimilarImageUiState>,
    vm: SimilarImageViewModel
) {
    // Index 0 is reserved for the folder filter row, and every other index renders the selection
    // controls.
    when (index) {
        0 -> {
            // Folders come from allGroups, so the choices do not shrink once a filter is applied.
            // Blank bucket names are dropped, and each folder appears once in first-seen order.
            FilterChipsRow(
                filter = s.value.filter,
                folders = s.value.allGroups.flatMap { it.members }.map { it.asset.bucket }.distinct().filter { it.isNotBlank() },
                onFilterChange = { vm.handleAction(FilterChange(it)) }
            )
        }

        else -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Scans, or scans again once groups are shown; disabled while a scan runs.
                FilledTonalButton(
                    onClick = { vm.handleAction(StartScan.INSTANCE) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !s.value.isScanning
                ) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(stringResource(if (s.value.filteredGroups.isEmpty()) R.string.similar_image_start_scan else R.string.similar_image_rescan))
                }
                // The batch bar is hidden when there are no groups. Its second button (deselect all)
                // shows only while any item is selected.
                if (s.value.filteredGroups.isNotEmpty()) {
                    BatchSelectionBar(
                        showSecond = s.value.selectedItemIds.isNotEmpty(),
                        firstAction = { vm.handleAction(SelectAllNonRetained.INSTANCE) },
                        secondAction = { vm.handleAction(DeselectAll.INSTANCE) }
                    )
                }
            }
        }
    }
}
