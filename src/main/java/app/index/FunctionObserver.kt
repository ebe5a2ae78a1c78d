/*
 * Adapts a plain callback into a LiveData Observer that forwards each value to it; equality and
 * hash follow the wrapped callback, so two adapters around the same function compare equal.
 */
package app.index

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        callback(p0)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return callback == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun hashCode(): Int {
        return callback.hashCode()
    }

}
