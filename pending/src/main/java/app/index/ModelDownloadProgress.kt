/*
 * Reports model download progress by adding this file's downloaded bytes to a shared running byte
 * offset and passing the sum, weight and model name to the worker.
 */
package app.index

import cn.dalvator.sustream.data.ai.ModelDownloadWorker
import kotlin.jvm.internal.Ref

class ModelDownloadProgress(private val baseOffset: Ref.LongRef, private val worker: ModelDownloadWorker, private val weight: Float, private val modelName: String) : suspend (Long, Long) -> Unit {
    override suspend operator fun invoke(downloaded: Long, total: Long) {
        // baseOffset is read on every call, so bytes counted before this file are included: 500
        // earlier plus 200 now gives 700.
        val overall = baseOffset.element + downloaded
        if (total > 0) {
            val percent = downloaded * 100 / total
        }
        worker.reportDownloadProgress(overall, weight, modelName)
    }
}
