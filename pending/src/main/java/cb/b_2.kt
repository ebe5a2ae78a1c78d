package cb

import db.g_2
import xa.k_2

/**
 * Runs [b] with [c] on the first resume; a later resume returns the block's result.
 */
class b_2(
    continuation: bb.c_2,
    @JvmField val c: bb.c_2,
    @JvmField val b: mb.e_2
) : g_2(continuation) {
    /**
     * Resume state: 0 runs the block, 1 returns its result and sets 2, any later resume throws.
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
