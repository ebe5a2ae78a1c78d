package app.ui

import com.google.android.gms.internal.play_billing.b1_2

/** Event carrying the [password] to verify. */
data class VerifyPassword(val password: String) : b1_2()
