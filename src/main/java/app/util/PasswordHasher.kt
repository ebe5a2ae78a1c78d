/*
 * Hashes the UTF-8 bytes of a password with SHA-256 and writes the 32-byte digest as 64 lowercase
 * hex characters.
 */
package app.util

import java.security.MessageDigest

/** The privacy vault's password is kept only as this hash (SHA-256, lowercase hex). */
object PasswordHasher {
    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
}
