package app.ui


/** Event carrying the [password] to verify. */
data class VerifyPassword(val password: String) : PrivacyVaultEvent()
