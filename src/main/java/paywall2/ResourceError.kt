/*
 * A failure given as a string resource id with an optional message argument.
 */
package paywall2

data class ResourceError(val messageResId: Int, val messageArg: String? = null) : PayResult() {
    override fun toString(): String = "Error(messageResId=$messageResId, messageArg=$messageArg)"
}
