/*
 * Holds an error code and message, and toString prints both.
 */
package paywall2

data class ApiError(val code: Int, val message: String) {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
