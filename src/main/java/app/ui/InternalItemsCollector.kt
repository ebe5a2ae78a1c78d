/*
 * Fills the cleanup view model's storageAnalysis from the internal mount point, and can emit a
 * Unit signal on the view model's actions flow.
 */
package app.ui

import app.documents.MountPointType
import kotlinx.coroutines.flow.update

class InternalItemsCollector(
    private val viewModel: CleanupViewModel
) {
    suspend fun emitActions() {
        viewModel.actions.emit(Unit)
    }

    suspend fun collect() {
        val mounts = viewModel.storage.getMountPoints()
            .filter { it.type == MountPointType.INTERNAL }
        // Only the first internal mount is analyzed; any others are ignored.
        val root = mounts
            .map { it.vFile }
            .firstOrNull()
        // With no internal mount, the state stays unchanged.
        if (root == null) return
        val items = viewModel.resources.analyze(root.path, 1)
        viewModel.state.update { 
            it.copy(storageAnalysis = items) 
        }
    }
}
