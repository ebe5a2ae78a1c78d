package app.ui

import app.clean.CleanCategory
import app.clean.ScanProgress

/**
 * The basic cleaner's state (the screen calls it BasicCleanerUiState): the scan's category
 * results, the running flags, the last clean's result and the selected paths and open categories.
 */
data class CleanerUiState(
    @JvmField val scanProgress: ScanProgress? = null,
    @JvmField val isScanning: Boolean = false,
    @JvmField val isCleaning: Boolean = false,
    @JvmField val cleanResult: CleanResult? = null,
    @JvmField val selectedPaths: Set<String> = emptySet(),
    @JvmField val expandedCategories: Set<CleanCategory> = emptySet(),
    @JvmField val error: String? = null,
)
