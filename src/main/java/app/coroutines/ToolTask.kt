/*
 * Runs one of many small suspend tasks chosen by the integer kind, with parameters and captured
 * holding that task's inputs and the invoke receiver used by some of them. Kind 0 runs a captured
 * scope block and waits for its result. Other kinds list a zip directory, read text with encoding
 * detection, move an extracted file into place, forward events to view models, adjust player or
 * window state, or write file browser settings into a MutablePreferences receiver. Each instance
 * holds only its three constructor values. Every call depends on the caller pairing the kind with
 * argument types that match its casts.
 */
package app.coroutines

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.provider.CalendarContract
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.appContext
import java.net.URLEncoder
import androidx.work.WorkManager
import app.ui.PdfViewerViewModel
import app.ui.BomResult
import app.ui.NavigateTo
import app.ui.FileManagerViewModel
import app.ui.AgentViewModel
import app.ui.loadAttachments
import app.ui.loadChapterContent
import app.ui.moveIntoVault
import app.ui.LoadBook
import app.ui.DetailViewModel
import app.ui.FileBrowserUiState
import app.ui.OpenPath
import app.ui.ViewerViewModel
import app.ui.PendingExtraction
import app.ui.MediaPlayerUiState
import app.ui.PrivacyVaultViewModel
import app.ui.SearchViewModel
import app.ui.OpenFile2
import app.ui.TextImportViewModel
import cn.dalvator.sustream.R
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import agent.DeviceTool
import agent.createCalendarEvent
import agent.searchFiles
import paywall2.payV2
import app.index.IndexScheduler
import app.ui.MediaIndexCollector
import org.json.JSONArray
import org.json.JSONObject
import storage.settings.FileBrowserPreferences
import app.documents.TargetExistsException
import app.clean.ZipEntryItem
import app.clean.FileSorter
import androidx.datastore.preferences.core.stringPreferencesKey
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ViewMode
import app.chat.FileContext
import app.chat.ContentKind
import app.chat.ToolResult
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipFile
import kotlin.coroutines.ContinuationInterceptor

/**
 * 多个协程任务的合并实现，按 kind 分派到对应的处理逻辑
 */
class ToolTask(
    private val parameters: Any?,
    private val captured: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Builds a task that needs only a captured value, leaving parameters null.
     */
    constructor(captured: Any?, kind: Int) : this(null, captured, kind)

    /**
     * Wraps a scope block as kind 0, so invoke needs a CoroutineScope receiver whose dispatcher it
     * reuses.
     */
    constructor(block: suspend CoroutineScope.() -> Any?) : this(null, block, 0)

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                // The receiver's context must hold a CoroutineDispatcher as its interceptor, or
                // this cast throws.
                val dispatcher = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
                val block = captured as suspend CoroutineScope.() -> Any?
                val deferred = CompletableDeferred<Any?>()
                // UNDISPATCHED runs the block at once on the current thread until its first
                // suspension, then it resumes on the caller's dispatcher; running in GlobalScope
                // means cancelling the caller does not cancel the block.
                GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
                    try {
                        // Every outcome of the block, value or throwable, is stored in the
                        // deferred, so the wait below always ends.
                        deferred.complete(block())
                    } catch (e: Throwable) {
                        deferred.completeExceptionally(e)
                    }
                }
                // An InterruptedException thrown while waiting does not escape. The wait starts
                // again until the deferred holds a value or an exception.
                while (!deferred.isCompleted) {
                    try {
                        return deferred.await()
                    } catch (e: InterruptedException) {
                        // 被中断时继续等待
                    }
                }
                // Only reached when the deferred was already complete before the loop; returns the
                // stored value or rethrows the stored exception.
                deferred.getCompleted()
            }
            // Moved to app/ui/AgentJobs.kt.
            1 -> loadAttachments(captured as app.ui.AgentViewModel, parameters as Set<String>)
            2 -> {
                // Lists the entries directly inside one directory of a zip archive; parameters is
                // the archive path and captured is the directory inside it.
                val zipPath = parameters as String
                val directory = captured as String
                // Normalises the directory to a prefix ending in a slash, so "docs" and "docs/"
                // both become "docs/", and an empty directory means the archive root.
                val prefix = if (directory.isEmpty()) "" else if (directory.endsWith("/")) directory else "$directory/"
                val entries = LinkedHashMap<String, ZipEntryItem>()
                ZipFile(zipPath).use { zip ->
                    val enumeration = zip.entries()
                    while (enumeration.hasMoreElements()) {
                        val entry = enumeration.nextElement()
                        val name = entry.name
                        // Skips entries outside the directory and the directory's own entry.
                        if (name.startsWith(prefix) && name != prefix) {
                            val relative = name.removePrefix(prefix)
                            val slash = relative.indexOf('/')
                            // A slash that is neither missing nor last means a deeper entry. With
                            // prefix "a/", "a/b/c.txt" gives relative "b/c.txt" and slash 1, so
                            // only "b" is recorded.
                            if (slash != -1 && slash != relative.length - 1) {
                                // 更深层的条目只登记其直接子目录
                                val childDir = relative.substring(0, slash)
                                if (childDir.isNotEmpty() && !entries.containsKey(childDir)) {
                                    // The inferred directory gets size -1 and path "a/b/"; the
                                    // containsKey check keeps it from replacing an entry already
                                    // seen.
                                    entries[childDir] = ZipEntryItem(childDir, "$prefix$childDir/", -1L, true)
                                }
                                continue
                            }
                            // A real directory entry such as "a/b/" trims to "b" and replaces any
                            // inferred entry for that name, adding its real sizes.
                            val entryName = relative.trimEnd('/')
                            if (entryName.isEmpty()) {
                                continue
                            }
                            entries[entryName] = ZipEntryItem(
                                entryName, name, entry.size, entry.isDirectory, entry.compressedSize
                            )
                        }
                    }
                }
                // Sorting on isDirectory in descending order puts directories first, then names
                // order case-insensitively.
                entries.values.sortedWith(
                    compareByDescending<ZipEntryItem> { it.isDirectory }.thenBy { it.name.lowercase() }
                )
            }
            // Moved to app/ui/LoadBookJob.kt.
            3 -> loadChapterContent(parameters as File, captured as String)
            4 -> {
                val viewModel = captured as FileBrowserUiState
                // Sorts the given list with the sort field and order held in the browser UI state.
                FileSorter.sort(parameters as List<*>, viewModel.sortDimension, viewModel.sortOrder)
            }
            // Moved to app/ui/VaultBatchJob.kt.
            5 -> (captured as PrivacyVaultViewModel).moveIntoVault(parameters as Set<String>)
            6 -> {
                (parameters as IndexScheduler).enqueueNavigation("semantic_search")
                val viewModel = captured as SearchViewModel
                val indexManager = WorkManager.getInstance(viewModel.application)
                viewModel.viewModelScope.launch { MediaIndexCollector(indexManager, viewModel, 0)(this) }
                viewModel.viewModelScope.launch { MediaIndexCollector(indexManager, viewModel, 1)(this) }
                Unit
            }
            7 -> {
                // Reads at most 1000 more lines from a reader the caller owns and leaves it open,
                // positioned after the last line read.
                val reader = captured as BufferedReader
                val lines = ArrayList<String>()
                for (i in 0 until 1000) {
                    val line = reader.readLine() ?: break
                    lines.add(line)
                }
                lines
            }
            8 -> {
                // Opens a text stream and returns the open reader, its first 1000 lines at most,
                // and the charset name paired with false.
                val input = parameters as InputStream
                // Reuses an existing BufferedInputStream so mark and reset work on the same
                // buffer.
                val stream = if (input is BufferedInputStream) input else BufferedInputStream(input, 8192)
                // 通过 BOM 判断编码
                stream.mark(4)
                val bytes = ByteArray(4)
                // An empty or one-byte stream returns fewer than 2 bytes, so no BOM is detected
                // and UTF-8 is assumed.
                val read = stream.read(bytes, 0, 4)
                val bom = if (read >= 2) {
                    // Bytes EF BB BF select UTF-8 and a 3-byte skip; FE FF and FF FE select big-
                    // and little-endian UTF-16 with a 2-byte skip.
                    if (read >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
                        BomResult(Charsets.UTF_8, 3)
                    } else if (bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
                        BomResult(Charsets.UTF_16BE, 2)
                    } else if (bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) {
                        BomResult(Charsets.UTF_16LE, 2)
                    } else {
                        null
                    }
                } else {
                    null
                }
                val charset: Charset
                if (bom != null) {
                    charset = bom.charset
                    // Rewinds to the start and then skips just the BOM, so the reader never sees
                    // it as text.
                    stream.reset()
                    stream.skip(bom.bomLength.toLong())
                } else {
                    charset = Charsets.UTF_8
                    stream.reset()
                }
                val reader = BufferedReader(InputStreamReader(stream, charset))
                val lines = ArrayList<String>()
                for (i in 0 until 1000) {
                    val line = reader.readLine() ?: break
                    lines.add(line)
                }
                // The reader is returned still open so the caller can keep reading past the first
                // 1000 lines with the kind 7 task.
                Triple(reader, lines, Pair(charset.name(), false))
            }
            9 -> {
                // Moves an extracted temp file to its target path; runCatching returns any failure
                // as a Result rather than throwing it.
                val item = captured as PendingExtraction
                runCatching {
                    val tempFile = item.tempFile
                    val target = File(item.targetPath)
                    if (target.exists()) {
                        // An existing target is never overwritten; the Result carries a
                        // TargetExistsException naming the item.
                        throw TargetExistsException(item.name)
                    }
                    target.parentFile?.mkdirs()
                    // A rename can fail, for example across file systems; copying and then
                    // deleting gives the same outcome.
                    if (!tempFile.renameTo(target)) {
                        tempFile.copyRecursively(target)
                        tempFile.deleteRecursively()
                    }
                    // A lastModified of zero or less means no time is known, so the file keeps the
                    // time set when it was written.
                    if (item.lastModified > 0L) {
                        target.setLastModified(item.lastModified)
                    }
                    // Removes the temp file's parent directory and then the item's temp directory
                    // once the target is in place.
                    tempFile.parentFile?.deleteRecursively()
                    item.tempDir.deleteRecursively()
                    Unit
                }
            }
            10 -> {
                // A null path loads no book.
                val path = parameters as String?
                if (path != null) {
                    (captured as DetailViewModel).onAction(LoadBook(path))
                }
                Unit
            }
            11 -> {
                // Refreshes agent status for every route except agent_settings, including a null
                // route.
                if (parameters as String? != "agent_settings") {
                    (captured as AgentViewModel).refreshStatus()
                }
                Unit
            }
            12 -> {
                val player = captured as ExoPlayer
                // Plays a local file path by turning it into a file URI, then preparing and
                // starting the player.
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(parameters as String))))
                player.prepare()
                player.play()
                Unit
            }
            13 -> {
                val state = captured as MutableState<String>
                // Sets the text only while it is still empty, so it never overwrites a value
                // already present.
                if (state.value.isEmpty()) {
                    state.value = parameters as String
                }
                Unit
            }
            14 -> {
                // A null controller leaves the system bars unchanged.
                val controller = parameters as WindowInsetsControllerCompat?
                if ((captured as State<Boolean>).value) {
                    controller?.show(WindowInsetsCompat.Type.systemBars())
                } else {
                    controller?.hide(WindowInsetsCompat.Type.systemBars())
                }
                Unit
            }
            15 -> {
                (parameters as FileManagerViewModel).handleAction(NavigateTo(captured as String))
                Unit
            }
            16 -> {
                if ((captured as MutableState<Boolean>).value) {
                    (parameters as FocusRequester).requestFocus()
                }
                Unit
            }
            17 -> {
                (parameters as ViewerViewModel).onEvent(OpenPath(captured as String))
                Unit
            }
            18 -> {
                (parameters as Activity?)?.requestedOrientation =
                    if ((captured as State<MediaPlayerUiState>).value.isFullscreen) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                Unit
            }
            19 -> {
                (parameters as PdfViewerViewModel).open(captured as String)
                Unit
            }
            20 -> {
                (parameters as TextImportViewModel).onEvent(OpenFile2(captured as String))
                Unit
            }
            21 -> createCalendarEvent(captured as DeviceTool, parameters as JSONObject)
            22 -> searchFiles(parameters as JSONObject)
            23 -> {
                // Returns the absolute path of a file under the app's private files directory, or
                // null when no such file exists.
                val file = File((parameters as Context).filesDir, captured as String)
                if (file.exists()) file.absolutePath else null
            }
            24 -> payV2(parameters as Activity, captured as String)
            25 -> {
                (receiver as MutablePreferences)[FileBrowserPreferences.sortDimensionKey] = (captured as SortField).name
                Unit
            }
            26 -> {
                (receiver as MutablePreferences)[FileBrowserPreferences.sortOrderKey] = (captured as SortOrder).name
                Unit
            }
            27 -> {
                (receiver as MutablePreferences)[stringPreferencesKey("group_mode")] = (captured as Enum<*>).name
                Unit
            }
            28 -> {
                val prefs = receiver as MutablePreferences
                val path = captured as String?
                if (path != null) {
                    // The path is stored URL-encoded, so "/sdcard/My Docs" becomes
                    // "%2Fsdcard%2FMy+Docs"; a null path removes the saved value.
                    prefs[stringPreferencesKey("last_path")] = URLEncoder.encode(path, "UTF-8")
                } else {
                    prefs.remove(stringPreferencesKey("last_path"))
                }
                Unit
            }
            else -> {
                (receiver as MutablePreferences)[FileBrowserPreferences.viewModeKey] = (captured as ViewMode).name
                Unit
            }
        }
    }
}
