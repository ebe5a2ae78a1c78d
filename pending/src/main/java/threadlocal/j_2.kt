/*
 * get ignores any stored value and returns the simple class name of the receiver.
 */
package threadlocal

class j_2(
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : kotlin.jvm.internal.x(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return receiver.javaClass.simpleName
    }
}
