package app.async

import kotlin.jvm.internal.Lambda

// kind 0 cancels the target future; the other kinds render an element, printing "(this)" for the owner itself.
class SelfDescribingFunction(private val target: Any, private val kind: Int) :
  Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(p1: Any?): Any {
    when (kind) {
      // false leaves an already running task uninterrupted; the cancel result is ignored.
      0 -> (target as ListenableFuture<*>).cancel(false)
      1 -> return if (p1 === target) "(this)" else p1.toString()
      2 -> return if (p1 === target) "(this)" else p1.toString()
      else -> return if (p1 === target) "(this)" else p1.toString()
    }
    // Only kind 0 reaches this return.
    return Unit
  }
}
