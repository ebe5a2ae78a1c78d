/*
 * Helpers that update the view model's UI state from the stored password hash, a file scan on IO,
 * and indexed media queries.
 */
package app.ui

import androidx.room.appContext
import androidx.datastore.preferences.core.edit
import cn.dalvator.sustream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import storage.settings.FileBrowserPreferences

// 根据是否已设置保险库密码刷新锁定状态
suspend fun refreshLockState(vm: PrivacyVaultViewModel): Unit {
    val pref = vm._uiState
    val hash = vm.settings.vaultPasswordHashFlow.first()  // Flow.first() = collect 首个值后中止

    // A null hash means no password, so the vault is unlocked and refresh runs.
    if (hash != null) {
        // 已锁定时保持锁定, 两种情况都标记已设置密码
        if (pref.value.isLocked) {
            pref.update { it.copy(isLocked = true, hasPassword = true) }
        } else {
            pref.update { it.copy(hasPassword = true) }
        }
    } else {
        pref.update { it.copy(hasPassword = false, isLocked = false) }
        // refresh runs only after the unlocked state is published.
        vm.refresh()
    }
}

// 清除保险库密码并给出提示
suspend fun clearVaultPassword(vm: PrivacyVaultViewModel): Unit {
    val settings = vm.settings
    storage.settings.get(settings.ctx).edit { it.remove(FileBrowserPreferences.vaultPasswordHashKey) }
    val msg = appContext.getString(R.string.vm_vault_password_cleared)
    // isLocked is left as is; only hasPassword and the message change.
    vm._uiState.update { it.copy(hasPassword = false, operationResult = msg) }
}

// 在 IO 线程扫描保险库文件, 完成后更新列表并退出选择模式
suspend fun loadScannedImages(vm: PrivacyVaultViewModel): Unit {
    val state = vm._uiState
    state.update { it.copy(vaultLoading = true) }

    val files = withContext(Dispatchers.IO) { scanVaultFiles(vm) }

    // Files, loading flag and selection mode change in one update, so observers never see partial
    // results.
    state.update { it.copy(vaultFiles = files, vaultLoading = false, browseSelectionMode = false) }
}

suspend fun loadIndexedImages(vm: PrivacyVaultViewModel): Any {
    // The DAO result is returned untyped as Any; callers must cast it.
    return vm.assetDao.getAllIndexedImages()
}

suspend fun loadIndexedVideos(vm: PrivacyVaultViewModel): Any {
    return vm.assetDao.getAllIndexedVideos()
}
