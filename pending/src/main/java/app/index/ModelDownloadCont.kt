/*
 * Holds the suspended state of a model download in ModelDownloadWorker.downloadFile: temp and
 * target files, the HTTP connection, streams, buffer, byte counters and retry indexes. It mirrors
 * the document download's continuation, and each resume re-enters downloadFile with this object so
 * the transfer goes on from the saved step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.index

import cn.dalvator.sustream.data.ai.ModelDownloadWorker
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ModelDownloadCont(
        val worker: ModelDownloadWorker,
        completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var tempFile: File? = null
    var targetFile: File? = null
    var collector: Function3<Long, Long, Continuation<Unit>, Any?>? = null
    var connection: HttpURLConnection? = null
    var bytesRef: Ref.LongRef? = null
    var lengthRef: Ref.LongRef? = null
    var remainingRef: Ref.LongRef? = null
    var countRef: Ref.LongRef? = null
    var closeable: Closeable? = null
    var input: InputStream? = null
    var resource: Closeable? = null
    var output: FileOutputStream? = null
    var buffer: ByteArray? = null
    var progressRef: kotlin.jvm.internal.c0? = null
    var offset: Long = 0
    var total: Long = 0
    var received: Long = 0
    var startTime: Long = 0
    var lastReport: Long = 0
    var attempt: Int = 0
    var chunk: Int = 0
    var index: Int = 0
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the resumed outcome where downloadFile can read it after re-entry.
        this.result = result
        // Sets the sign bit to mark a resume without clearing the saved step held in the lower
        // bits.
        labelBits = labelBits or Int.MIN_VALUE
        // State reaches downloadFile only through this object, and its return value, either a
        // result or a suspension marker, is passed back unchanged.
        return worker.downloadFile(null, null, null, 0L, null, this)
    }
}
