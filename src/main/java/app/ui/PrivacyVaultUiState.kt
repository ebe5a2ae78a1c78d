package app.ui

import clustering.ModelState

/**
 * State for the Privacy Vault screen.
 * Manages both setup/locking and actively browsing the vault.
 */
data class PrivacyVaultUiState(
    // ---- Navigation ----
    val page: ScanPhase,

    // ---- Authentication specific states ----
    val isLocked: Boolean,
    val hasPassword: Boolean,
    val passwordError: String?,

    // ---- Browsing specific states ----
    val vaultFiles: List<VaultFile>,
    val vaultLoading: Boolean,
    val browseSelectionMode: Boolean,

    // ---- Scanning specific states ----
    val phase: ScanStatus,
    val modelState: ModelState,
    val items: List<PrivacyItem>,
    val scanProgress: Float,
    val scanMessage: String,

    // ---- General ----
    val error: String?,
    val operationInProgress: Boolean,
    val operationResult: String?,
)
