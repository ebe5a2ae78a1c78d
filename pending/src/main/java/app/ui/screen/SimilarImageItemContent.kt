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
import app.ui.SimilarImageUiState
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
                onFilterChange = { vm.setFilter(it) }
            )
        }

        else -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                FilledTonalButton(
                    onClick = { vm.toggleAll() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    ButtonLabelContent(s)
                }
                // The batch bar is hidden when there are no groups. Its hasGroups flag carries
                // whether any item is selected.
                if (s.value.groups.isNotEmpty()) {
                    BatchSelectionBar(
                        hasGroups = s.value.selectedItemIds.isNotEmpty(),
                        onClearSelection = { vm.clearSelection() },
                        onDeleteSelected = { vm.deleteSelected() }
                    )
                }
            }
        }
    }
}
