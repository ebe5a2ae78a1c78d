/*
 * A suspending no-argument task that callers invoke like a function.
 */
package app.ui

fun interface SuspendTaskRunner { suspend operator fun invoke() }
