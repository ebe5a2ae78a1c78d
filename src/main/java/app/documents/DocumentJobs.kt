/*
 * Wraps a value or a throwable in kotlin.Result and hands it back as Any, so Java code can return
 * it.
 */
@file:JvmName("DocumentJobs")

package app.documents

// The Java suspend bodies of this package (DocumentOperation, ...) return the kotlin.Result their
// Kotlin callers unwrap; Java can't box one, so they box it here.
fun success(value: Any?): Any = Result.success(value)

fun failure(error: Throwable): Any = Result.failure<Any?>(error)
