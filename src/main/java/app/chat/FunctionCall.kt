/*
 * Pairs a function name with its arguments held as a single string.
 */
package app.chat

data class FunctionCall(
    val name: String,
    val arguments: String
)
