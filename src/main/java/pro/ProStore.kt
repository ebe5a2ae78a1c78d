package pro

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paywall2.ProState
import paywall2.UnlockChannel

/** The local Pro state, kept in SharedPreferences and mirrored in [state]. */
class ProStore(app: Application) {
    val prefs = app.getSharedPreferences("pro_state", Context.MODE_PRIVATE)

    val state = MutableStateFlow(
        ProState(
            prefs.getBoolean("pro_unlocked", false),
            UnlockChannel.valueOf(prefs.getString("pro_channel", null) ?: UnlockChannel.NONE.name),
            prefs.getLong("pro_unlock_timestamp", 0L),
            prefs.getString("pro_activation_code", null),
            prefs.getString("pro_device_fingerprint", null),
        )
    )

    val activation: StateFlow<ProState> = state

    /** Records Pro as unlocked through [channel]; [code] is the activation code, if one was used. */
    fun update(channel: UnlockChannel, code: String?) {
        val now = System.currentTimeMillis()
        prefs.edit(true) {
            putBoolean("pro_unlocked", true)
            putString("pro_channel", channel.name)
            putLong("pro_unlock_timestamp", now)
            putString("pro_activation_code", code)
        }
        state.value = state.value.copy(isUnlocked = true, channel = channel, unlockTimestamp = now, activationCode = code)
    }
}
