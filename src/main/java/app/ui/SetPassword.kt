/*
 * A vault event that carries the password to be set.
 */
package app.ui

data class SetPassword(val password: String) : PrivacyVaultEvent()
