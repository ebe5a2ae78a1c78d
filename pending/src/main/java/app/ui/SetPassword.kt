package app.ui

/**
 * Data class equality and hashing compare the password text, so two actions with the same text are
 * equal.
 */
data class SetPassword(val password: String) : com.google.android.gms.internal.play_billing.b1_2()
