/*
 * Runs a single suspend call chosen by caseIndex and returns that branch's result, which is Unit
 * for most branches. Each branch first casts capturedValue to the type it expects, so a value of
 * the wrong type throws ClassCastException before any work starts. The input argument is read only
 * by branch 7, and label is read by branches 5, 11 and the fallback. Because the class is itself a
 * suspend (Any?) -> Any? function, an instance can be passed wherever such a lambda is expected.
 */
package app.coroutines

import app.ui.SetMode
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import app.documents.SafDocument
import app.index.DownloadFailed
import app.index.ModelDownloadManager2
import app.index.OnnxTextEncoder
import app.index.OnnxTranslator
import app.ui.BackgroundTaskCoroutine
import app.ui.CleanerViewModel
import app.ui.SearchViewModel
import app.ui.PdfViewerViewModel
import app.ui.ScanViewModel
import app.ui.SmartCleanViewModel
import app.ui.SemanticSearchUiState
import app.ui.TextImportViewModel
import app.ui.loadMoreLines
import app.ui.clearTrash
import app.index.startModelDownload
import app.ui.renderPdfBitmap
import app.ui.ThemeViewModel
import app.ui2.TreeNode
import clustering.ModelState
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.ModelDownloadWorker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.MalformedInputException
import java.nio.charset.UnmappableCharacterException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/**
 * Runs one of several small suspend blocks, chosen by [caseIndex].
 * [label] is an extra int captured by some of the blocks (page index, depth, item position).
 */
class BackgroundTaskLambda(
    private val capturedValue: Any?,
    private val label: Int,
    completion: Continuation<*>?,
    private val caseIndex: Int,
) : suspend (Any?) -> Any? {

    /**
     * Sets label to 0, for branches that never read it.
     */
    constructor(capturedValue: Any?, completion: Continuation<*>?, caseIndex: Int) :
        this(capturedValue, 0, completion, caseIndex)

    override suspend fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Suspends until the Deferred completes and returns its value; if the Deferred
                // failed or was cancelled, await rethrows that exception.
                val registry = capturedValue as Deferred<*>
                registry.await()
            }
            1 -> {
                val container = capturedValue as Flow<*>
                // Collecting with no action runs the flow to its end and discards every element,
                // so for a flow that never completes this branch suspends until cancelled.
                container.collect()
                Unit
            }
            3 -> {
                val vm = capturedValue as SafDocument
                val result = vm.listChildren()
                // Returns the number of children, or null when listChildren reports a failure.
                result.getOrNull()?.size
            }
            4 -> {
                val vm = capturedValue as CleanerViewModel
                vm.events.emit(Unit)
                Unit
            }
            // Case 5 moved to app/ui/PdfLoadCoroutine.kt.
            5 -> renderPdfBitmap(capturedValue as android.graphics.pdf.PdfRenderer, label)
            6 -> {
                val state = capturedValue as SearchViewModel
                (state.mutableState as MutableStateFlow<SemanticSearchUiState>).update { it.copy(textEncoderState = ModelState.LOADING, error = null) }
                try {
                    // Embedding and translating a dummy "test" string forces both models to load,
                    // and a failure in either jumps to the catch block.
                    state.modelProvider.embed("test")
                    val translator = state.modelManager
                    // Translation is optional: when modelManager is null, only the text encoder is
                    // exercised.
                    if (translator != null) {
                        (translator as OnnxTranslator).translate("test")
                    }
                    (state.mutableState as MutableStateFlow<SemanticSearchUiState>).update {
                        // The states are read back from the providers rather than assumed ready,
                        // and a null modelManager is reported as NOT_READY.
                        it.copy(
                            textEncoderState = state.modelProvider.modelState,
                            translationModelState = state.modelManager?.state ?: ModelState.NOT_READY,
                        )
                    }
                } catch (exception: Exception) {
                    Log.e("SemanticSearchVM", "模型重新加载失败", exception)
                    (state.mutableState as MutableStateFlow<SemanticSearchUiState>).update {
                        // On failure, the model states are still refreshed, and the error text
                        // embeds the exception message, or an empty string when the message is
                        // null.
                        it.copy(
                            textEncoderState = state.modelProvider.modelState,
                            translationModelState = state.modelManager?.state ?: ModelState.NOT_READY,
                            error = state.application.getString(
                                R.string.semantic_search_error_model_load_failed,
                                exception.message ?: "",
                            ),
                        )
                    }
                }
                Unit
            }
            7 -> {
                val vm = capturedValue as SmartCleanViewModel
                // The input must be a Number; for example, 3 produces the found-new-images status
                // text with 3, and a Long is narrowed by toInt.
                val count = (input as Number).toInt()
                vm.uiState.update {
                    it.copy(statusText = vm.application.getString(R.string.vm_smartclean_found_new_images, count))
                }
                Unit
            }
            // Case 8 moved to app/ui/TextViewerJobs.kt.
            8 -> loadMoreLines(capturedValue as TextImportViewModel)
            9 -> {
                val state = capturedValue as ThemeViewModel
                // Each emitted theme mode is forwarded as a SetMode event, and the Unit below is
                // reached only if themeModeFlow completes.
                state.repository.themeModeFlow.collect { state.handleEvent(SetMode(it)) }
                Unit
            }
            // Moved to app/ui/TrashRestoreJob.kt.
            10 -> clearTrash(capturedValue as ScanViewModel)
            11 -> {
                val path = capturedValue as String
                val dir = File(path)
                // A path that is not a directory, or cannot be read, yields an empty list rather
                // than an exception.
                if (!dir.isDirectory || !dir.canRead()) return emptyList<TreeNode>()
                // Dot-prefixed entries are skipped. Sorting puts directories first (false sorts
                // before true), then orders by lowercase name, so a directory "B" precedes the
                // files "a.txt" and "c". Every node gets label as its second argument. A null from
                // listFiles also gives an empty list.
                dir.listFiles()?.filter { !it.name.startsWith(".") && it.name != ".sustream_trash" }
                    ?.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
                    ?.map { TreeNode(it.name, label, it.absolutePath, it.isDirectory) }
                    ?: emptyList<TreeNode>()
            }
            12 -> {
                val safeContext = capturedValue as android.content.Context
                // Runs BackgroundTaskCoroutine branch 4 on the IO dispatcher and waits for it to
                // finish, discarding its result.
                withContext(Dispatchers.IO, BackgroundTaskCoroutine(safeContext, null, 4) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
                Unit
            }
            // Moved to app/index/ModelDownloadJobs.kt.
            13 -> startModelDownload(capturedValue as ModelDownloadManager2)
            14 -> {
                val scrollState = capturedValue as androidx.compose.foundation.ScrollState
                // maxValue is read once, when the call starts, and the call suspends until the
                // animation ends.
                scrollState.animateScrollTo(scrollState.maxValue)
                Unit
            }
            else -> {
                val onClickPath = capturedValue as PdfViewerViewModel
                // Any caseIndex without its own branch lands here and loads the page whose index
                // is label.
                onClickPath.loadPage(label)
                Unit
            }
        }
    }
}
