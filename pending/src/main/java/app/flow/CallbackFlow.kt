/*
 * Turns a producer block into a channel-backed flow and requires the block to close its channel
 * before returning. Collection runs the block through the parent builder and then checks the
 * channel. Operator fusion goes through create.
 */
package app.flow

import app.flow.ChannelFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext

class CallbackFlow<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun collectChecked(collector: ProducerScope<T>) {
        super.collectChecked(collector)
        // This is reached only after the block returns normally. An open channel here means the
        // producer finished without closing the channel or awaiting its close.
        if (!collector.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Reusing the same block means a re-buffered copy still runs the closed-channel check.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = CallbackFlow(block, context, capacity, onBufferOverflow)
}
