/*
 * Adapts a progress callback. Each call passes delegate the running total in totalBytes plus this
 * call's delta, together with the fixed offset. For example, 1000 plus 200 with offset 5000 gives
 * delegate(1200, 5000).
 */
package app.documents

import kotlin.jvm.internal.Ref

class ByteProgressReporter(
    private val delegate: Function2<Long, Long, Unit>,
    private val totalBytes: Ref.LongRef,
    private val offset: Long
) : Function2<Long, Long, Unit> {

    override fun invoke(bytesCopiedDelta: Long, totalBytesCopied: Long) {
        delegate.invoke(totalBytes.element + bytesCopiedDelta, offset)
    }
}
