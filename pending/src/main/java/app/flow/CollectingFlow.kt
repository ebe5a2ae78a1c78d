/*
 * Collects upstream through a collector chosen by mode. Mode 0 drops the first value using a new
 * counter for each collect call. The other modes pass the collector to DelegatingCollector with
 * code 1, 7 or 8.
 */
package app.flow

class CollectingFlow(
    val upstream: Flow<Any?>,
    val mode: Int
) : Flow<@JvmSuppressWildcards Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // skips the first upstream value
            0 -> {
                val counter = kotlin.jvm.internal.Ref.IntRef()
                upstream.collect(FlowWrapper(counter, collector, 1))
            }
            1 -> upstream.collect(DelegatingCollector(collector, 1))
            2 -> upstream.collect(DelegatingCollector(collector, 7))
            else -> upstream.collect(DelegatingCollector(collector, 8))
        }
    }
}
