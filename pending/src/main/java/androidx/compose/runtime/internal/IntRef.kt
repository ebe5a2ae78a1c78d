/*
 * Wraps one mutable Int, printed with its hexadecimal hash code.
 */
package androidx.compose.runtime.internal

@StabilityInferred(parameters = 0)
class IntRef(var element: Int = 0) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
