/*
 * Unlocks the privacy vault by checking a password against the stored hash, or stores a new
 * password. Both paths update the view model's UI state.
 */
package app.ui

import androidx.room.appContext
import app.util.PasswordHasher
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

suspend fun runVaultPassword(viewModel: PrivacyVaultViewModel, password: String) {
    val stored = viewModel.settings.vaultPasswordHashFlow.first()
    // With no stored hash, any input unlocks. A matching hash also unlocks and loads the manifest.
    // Otherwise only passwordError is set, and isLocked keeps its value.
    when {
        stored == null -> {
            // No password set — proceed directly to manifest load
            viewModel._uiState.update { it.copy(isLocked = false, passwordError = null) }
            viewModel.loadManifest()
        }
        PasswordHasher.hash(password) == stored -> {
            viewModel._uiState.update { it.copy(isLocked = false, passwordError = null) }
            viewModel.loadManifest()
        }
        else -> {
            viewModel._uiState.update { it.copy(passwordError = appContext.getString(R.string.vm_vault_password_wrong)) }
        }
    }
}

suspend fun setVaultPassword(viewModel: PrivacyVaultViewModel, password: String) {
    viewModel.settings.setVaultPassword(password)
    viewModel._uiState.update {
        it.copy(hasPassword = true, operationResult = appContext.getString(R.string.vm_vault_password_set))
    }
}
