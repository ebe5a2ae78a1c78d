/*
 * A two-step continuation state machine: the first resume passes the result to k_2.c and invokes b
 * with c and itself, the second passes it to k_2.c and returns it, and later resumes call
 * n6.e_2.r.
 */
package cb

import kotlin.coroutines.h
import xa.k_2

class c_2(
    continuation: bb.c_2,
    continuationFrame: h,
    @JvmField val b: mb.e_2,
    @JvmField val c: bb.c_2
) : db.c_2(
    continuation,
    continuationFrame
) {
    /**
     * Step counter: 0 before b starts, 1 while waiting on b, 2 once done.
     */
    @JvmField
    var a = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (this.a) {
            0 -> {
                this.a = 1
                k_2.c(result)
                return this.b.invoke(this.c, this)
            }
            1 -> {
                this.a = 2
                k_2.c(result)
                return result
            }
            else -> {
                n6.e_2.r("This coroutine had already completed")
            }
        }
        return null
    }
}
