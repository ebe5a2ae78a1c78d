/*
 * Unlock status: channel, unlock time, activation code and device fingerprint.
 */
package paywall2

data class ProState(
    val isUnlocked: Boolean,
    val channel: UnlockChannel,
    val unlockTimestamp: Long,
    val activationCode: String?,
    val deviceFingerprint: String?,
)
