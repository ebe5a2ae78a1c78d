/*
 * Wraps a ThreadLocal as a bb.g_2 key whose equality and hash both follow the wrapped ThreadLocal.
 */
package threadlocal

internal class ThreadLocalKey(@JvmField val threadLocal: ThreadLocal<*>) : bb.g_2 {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThreadLocalKey) return false
            // Two keys built around equal ThreadLocal objects compare equal, even when they are
            // distinct wrapper instances.
            if (threadLocal != other.threadLocal) return false
            return true
        }

        override fun hashCode(): Int {
            return threadLocal.hashCode()
        }

        override fun toString(): String {
            return "ThreadLocalKey(threadLocal=$threadLocal)"
        }
}
