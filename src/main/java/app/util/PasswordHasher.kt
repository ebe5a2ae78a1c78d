package app.util

import java.security.MessageDigest

/** Hashes the vault password; only the hash is stored (vault_password_hash) and compared. */
object PasswordHasher {
    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
