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
import app.scheduling.PathCodec
import app.scheduling.SearchIndexManager
import app.ui.AudioPlayerLoadEvent
import app.ui.AudioPlayerViewModel
import app.ui.BomInfo
import app.ui.BrowserOpenEvent
import app.ui.BrowserViewModel
import app.ui.ChatViewModel
import app.ui.DetailLoadEvent
import app.ui.DetailViewModel
import app.ui.FileListViewModel
import app.ui.ImageViewerLoadEvent
import app.ui.ImageViewerViewModel
import app.ui.PendingExtraction
import app.ui.PlayerUiState
import app.ui.PrivacyVaultViewModel
import app.ui.SemanticSearchViewModel
import app.ui.TextViewerLoadEvent
import app.ui.TextViewerViewModel
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import agent.CalendarTool
import agent.FileEntry
import agent.SearchFilesTool
import app.index.DocumentTextExtractor
import app.index.ModelManager
import org.json.JSONArray
import org.json.JSONObject
import storage.settings.PreferenceKeys
import app.documents.TargetExistsException
import app.clean.ArchiveEntry
import app.clean.FileSorter
import app.clean.GroupMode
import app.clean.SortField
import app.clean.SortOrder
import app.clean.ViewMode
import app.chat.Attachment
import app.chat.AttachmentType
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

    constructor(captured: Any?, kind: Int) : this(null, captured, kind)

    constructor(block: suspend CoroutineScope.() -> Any?) : this(null, block, 0)

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // The kind chosen at construction picks one branch. Each branch casts parameters, captured
        // and receiver to the types it expects, so a mismatched kind fails with
        // ClassCastException.
        return when (kind) {
            0 -> {
                // The block runs on the dispatcher of the caller's scope. This cast requires that
                // scope's interceptor to be a CoroutineDispatcher.
                val dispatcher = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
                val block = captured as suspend CoroutineScope.() -> Any?
                val deferred = CompletableDeferred<Any?>()
                // UNDISPATCHED runs the block on the current thread until its first suspension.
                // Failures go into the deferred, so they resurface from await() and not in
                // GlobalScope's handler.
                GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
                    try {
                        deferred.complete(block())
                    } catch (e: Throwable) {
                        deferred.completeExceptionally(e)
                    }
                }
                // An InterruptedException thrown while blocking does not escape. The wait starts
                // again until the deferred holds a value or an exception.
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(dispatcher) { deferred.await() }
                    } catch (e: InterruptedException) {
                        // 被中断时继续等待
                    }
                }
                // Reached only when the deferred completed before the loop first checked it.
                // getCompleted() rethrows a stored exception.
                deferred.getCompleted()
            }
            1 -> {
                val viewModel = captured as ChatViewModel
                val attachments = ArrayList<Attachment>()
                // Each path either yields one attachment or is skipped silently: missing or
                // unreadable files, over-limit sizes, and any exception all count as skipped.
                // Output order follows the set's iteration order.
                for (path in parameters as Set<String>) {
                    val attachment = try {
                        val file = File(path)
                        if (file.exists() && file.isFile && file.canRead()) {
                            val extension = file.extension.lowercase(Locale.ROOT)
                            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                            if (mimeType != null && mimeType.startsWith("image/")) {
                                // Images up to 5 MiB (5 * 1024 * 1024 bytes) are sent as base64.
                                // NO_WRAP keeps the string free of line breaks.
                                if (file.length() <= 5242880L) {
                                    val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                                    Attachment(path, file.name, base64, AttachmentType.IMAGE, mimeType)
                                } else {
                                    null
                                }
                            } else if (extension != "pdf" && extension != "docx") {
                                // Any other non-pdf/docx file is read whole as UTF-8 text, but
                                // only up to 50 KiB (51200 bytes).
                                if (file.length() <= 51200L) {
                                    Attachment(path, file.name, file.readText(Charsets.UTF_8))
                                } else {
                                    null
                                }
                            } else {
                                // PDF and DOCX files up to 10 MiB go through text extraction. A
                                // null result drops the file.
                                val text = if (file.length() <= 10485760L) {
                                    DocumentTextExtractor.extract(file, viewModel.context)
                                } else {
                                    null
                                }
                                if (text != null) Attachment(path, file.name, text) else null
                            }
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                    if (attachment != null) {
                        attachments.add(attachment)
                    }
                }
                attachments
            }
            2 -> {
                val zipPath = parameters as String
                val directory = captured as String
                // Normalises the directory to end with "/". For example "docs" becomes "docs/",
                // while "" lists the archive root.
                val prefix = if (directory.isEmpty()) "" else if (directory.endsWith("/")) directory else "$directory/"
                val entries = LinkedHashMap<String, ArchiveEntry>()
                ZipFile(zipPath).use { zip ->
                    val enumeration = zip.entries()
                    while (enumeration.hasMoreElements()) {
                        val entry = enumeration.nextElement()
                        val name = entry.name
                        // Skips entries outside the directory and the directory's own entry.
                        if (name.startsWith(prefix) && name != prefix) {
                            val relative = name.removePrefix(prefix)
                            val slash = relative.indexOf('/')
                            // For "docs/" and entry "docs/a/b.txt", relative is "a/b.txt" and
                            // slash is 1. Only "a" is registered, as a directory with path
                            // "docs/a/". A trailing slash, as in "a/", is an immediate child and
                            // falls through.
                            if (slash != -1 && slash != relative.length - 1) {
                                // 更深层的条目只登记其直接子目录
                                val childDir = relative.substring(0, slash)
                                // The map is keyed by child name, so many deeper entries produce
                                // one synthetic directory. Sizes -1 mark it as synthetic.
                                if (childDir.isNotEmpty() && !entries.containsKey(childDir)) {
                                    entries[childDir] = ArchiveEntry(childDir, "$prefix$childDir/", true, -1L, -1L, 0L)
                                }
                                continue
                            }
                            val entryName = relative.trimEnd('/')
                            if (entryName.isEmpty()) {
                                continue
                            }
                            // A real entry for the same name replaces the synthetic one, keeping
                            // its actual sizes and time.
                            entries[entryName] = ArchiveEntry(
                                entryName, name, entry.isDirectory, entry.size,
                                entry.compressedSize, entry.time
                            )
                        }
                    }
                }
                // Directories come first, then names in case-insensitive order.
                entries.values.sortedWith(
                    compareByDescending<ArchiveEntry> { it.isDirectory }.thenBy { it.name.lowercase() }
                )
            }
            3 -> {
                val file = File(parameters as File, captured as String)
                // A missing file yields an empty string, not null.
                if (file.exists()) file.readText(Charsets.UTF_8) else ""
            }
            4 -> {
                val viewModel = captured as FileListViewModel
                FileSorter.sort(parameters as List<*>, viewModel.sortField, viewModel.sortOrder)
            }
            5 -> {
                val viewModel = captured as PrivacyVaultViewModel
                val vaultDir = PrivacyVaultViewModel.vaultDir
                if (!vaultDir.exists()) {
                    // .nomedia keeps vault contents out of the media scanner. It is created before
                    // any file is moved in.
                    vaultDir.mkdirs()
                }
                val noMedia = File(vaultDir, ".nomedia")
                if (!noMedia.exists()) {
                    noMedia.createNewFile()
                }
                var moved = 0
                var failed = 0
                for (path in parameters as Set<String>) {
                    val source = File(path)
                    if (source.exists() && source.isFile) {
                        val target = viewModel.vaultFileFor(source.name)
                        try {
                            // renameTo fails across filesystems. Copy-then-delete covers that
                            // case.
                            if (!source.renameTo(target)) {
                                // 无法直接重命名时改为复制后删除
                                source.copyTo(target)
                                source.delete()
                            }
                            // The original-path map is reloaded and saved after every single move.
                            // Files moved before a later failure therefore keep their recorded
                            // origin. The key is the vault file name.
                            val originalPaths = PrivacyVaultViewModel.loadOriginalPaths()
                            originalPaths[target.name] = source.absolutePath
                            PrivacyVaultViewModel.saveOriginalPaths(originalPaths)
                            moved++
                            continue
                        } catch (e: Exception) {
                            Log.e("PrivacyVaultVM", "移入素匣失败: ${source.path}", e)
                        }
                    }
                    // Reached both for sources that are missing or not plain files and for moves
                    // that threw.
                    failed++
                }
                val message = if (failed > 0) {
                    appContext.getString(R.string.vm_vault_move_in_done_with_fail, moved, failed)
                } else {
                    appContext.getString(R.string.vm_vault_move_in_done, moved)
                }
                // isProcessing is cleared only after every path has been tried.
                viewModel.state.update { it.copy(isProcessing = false) }
                viewModel.messages.tryEmit(message)
                Log.i("PrivacyVaultVM", "移入素匣: 成功=$moved, 失败=$failed")
            }
            6 -> {
                (parameters as ModelManager).prepare("semantic_search")
                val viewModel = captured as SemanticSearchViewModel
                val indexManager = SearchIndexManager.getInstance(viewModel.application)
                viewModel.viewModelScope.launch { viewModel.observeIndexProgress(indexManager) }
                viewModel.viewModelScope.launch { viewModel.observeIndexState(indexManager) }
                Unit
            }
            7 -> {
                val reader = captured as BufferedReader
                val lines = ArrayList<String>()
                // At most 1000 lines are read; fewer if the reader ends first.
                for (i in 0 until 1000) {
                    val line = reader.readLine() ?: break
                    lines.add(line)
                }
                lines
            }
            8 -> {
                val input = parameters as InputStream
                val stream = if (input is BufferedInputStream) input else BufferedInputStream(input, 8192)
                // 通过 BOM 判断编码
                stream.mark(4)
                val bytes = ByteArray(4)
                val read = stream.read(bytes, 0, 4)
                // The UTF-8 BOM needs three bytes and the UTF-16 BOMs two. With fewer than two
                // bytes read, no BOM is assumed.
                val bom = if (read >= 2) {
                    if (read >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
                        BomInfo(3, Charsets.UTF_8)
                    } else if (bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
                        BomInfo(2, Charsets.UTF_16BE)
                    } else if (bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) {
                        BomInfo(2, Charsets.UTF_16LE)
                    } else {
                        null
                    }
                } else {
                    null
                }
                val charset: Charset
                if (bom != null) {
                    charset = bom.charset
                    // The stream rewinds and skips exactly the BOM length, so the BOM never
                    // appears in the text.
                    stream.reset()
                    stream.skip(bom.length.toLong())
                } else {
                    // Without a BOM the stream is decoded as UTF-8 from its first byte.
                    charset = Charsets.UTF_8
                    stream.reset()
                }
                val reader = BufferedReader(InputStreamReader(stream, charset))
                val lines = ArrayList<String>()
                for (i in 0 until 1000) {
                    val line = reader.readLine() ?: break
                    lines.add(line)
                }
                // The reader is returned still open, positioned after the first 1000 lines, so
                // more can be read later.
                Triple(reader, lines, Pair(charset.name(), false))
            }
            9 -> {
                val item = captured as PendingExtraction
                // Failures, including TargetExistsException, come back inside the Result instead
                // of being thrown.
                runCatching {
                    val tempFile = item.tempFile
                    val target = File(item.targetPath)
                    // The existence check runs before the move, so an existing file at the target
                    // is never overwritten.
                    if (target.exists()) {
                        throw TargetExistsException(item.name)
                    }
                    target.parentFile?.mkdirs()
                    if (!tempFile.renameTo(target)) {
                        tempFile.copyRecursively(target)
                        tempFile.deleteRecursively()
                    }
                    // A lastModified of 0 or less leaves the time the move produced.
                    if (item.lastModified > 0L) {
                        target.setLastModified(item.lastModified)
                    }
                    // The temporary file's parent and tempDir are removed only after a successful
                    // move.
                    tempFile.parentFile?.deleteRecursively()
                    item.tempDir.deleteRecursively()
                    Unit
                }
            }
            10 -> {
                val path = parameters as String?
                if (path != null) {
                    (captured as DetailViewModel).onEvent(DetailLoadEvent(path))
                }
                Unit
            }
            11 -> {
                // Any settings change other than the "agent_settings" key triggers a reload.
                if (parameters as String? != "agent_settings") {
                    (captured as ChatViewModel).reloadSettings()
                }
                Unit
            }
            12 -> {
                val player = captured as ExoPlayer
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(parameters as String))))
                player.prepare()
                player.play()
                Unit
            }
            13 -> {
                val state = captured as MutableState<String>
                // A value is only filled in when the state is still empty, so existing text is not
                // replaced.
                if (state.value.isEmpty()) {
                    state.value = parameters as String
                }
                Unit
            }
            14 -> {
                val controller = parameters as WindowInsetsControllerCompat?
                if ((captured as State<Boolean>).value) {
                    // A null controller makes both paths no-ops.
                    controller?.show(WindowInsetsCompat.Type.systemBars())
                } else {
                    controller?.hide(WindowInsetsCompat.Type.systemBars())
                }
                Unit
            }
            15 -> {
                (parameters as BrowserViewModel).onEvent(BrowserOpenEvent(captured as String))
                Unit
            }
            16 -> {
                if ((captured as MutableState<Boolean>).value) {
                    (parameters as FocusRequester).requestFocus()
                }
                Unit
            }
            17 -> {
                (parameters as ImageViewerViewModel).onEvent(ImageViewerLoadEvent(captured as String))
                Unit
            }
            18 -> {
                (parameters as Activity?)?.requestedOrientation =
                    if ((captured as State<PlayerUiState>).value.isFullscreen) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        // UNSPECIFIED hands orientation back to the system when leaving
                        // fullscreen.
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                Unit
            }
            19 -> {
                (parameters as AudioPlayerViewModel).onEvent(AudioPlayerLoadEvent(captured as String))
                Unit
            }
            20 -> {
                (parameters as TextViewerViewModel).onEvent(TextViewerLoadEvent(captured as String))
                Unit
            }
            21 -> {
                val context = (captured as CalendarTool).context
                val args = parameters as JSONObject
                // A blank title counts as missing. title and startTime are the only required
                // fields.
                val title = args.optString("title", "").let { if (it.isBlank()) null else it }
                if (title == null) {
                    return ToolResult(JSONObject().put("error", "缺少必填参数: title").toString(), true)
                }
                if (!args.has("startTime")) {
                    return ToolResult(JSONObject().put("error", "缺少必填参数: startTime").toString(), true)
                }
                val startTime = args.getLong("startTime")
                // endTime defaults to one hour (3600000 ms) after startTime, and the reminder to
                // 10 minutes.
                val endTime = args.optLong("endTime", 3600000L + startTime)
                val reminderMinutes = args.optInt("reminderMinutes", 10)
                val description = args.optString("description", "").let { if (it.isBlank()) null else it }
                val location = args.optString("location", "").let { if (it.isBlank()) null else it }

                // 有日历权限时直接写入日历
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == 0
                ) {
                    // Picks one visible calendar, ordering primary calendars first.
                    val calendarId = context.contentResolver.query(
                        CalendarContract.Calendars.CONTENT_URI, arrayOf("_id", "isPrimary"), "visible = 1", null,
                        "isPrimary DESC"
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndexOrThrow("_id")) else null
                    }
                    if (calendarId != null) {
                        val values = ContentValues()
                        values.put("calendar_id", calendarId)
                        values.put("title", title)
                        values.put("dtstart", startTime)
                        values.put("dtend", endTime)
                        values.put("eventTimezone", TimeZone.getDefault().id)
                        if (description != null) {
                            values.put("description", description)
                        }
                        if (location != null) {
                            values.put("eventLocation", location)
                        }
                        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                            ?: return ToolResult(JSONObject().put("error", "日历事件创建失败").toString(), true)
                        // An id that cannot be parsed from the URI becomes -1, and then no
                        // reminder is added.
                        val eventId = uri.lastPathSegment?.toLongOrNull() ?: -1L
                        // A reminderMinutes of 0 or less creates the event without a reminder.
                        if (reminderMinutes > 0 && eventId > 0L) {
                            val reminder = ContentValues()
                            reminder.put("event_id", eventId)
                            reminder.put("minutes", reminderMinutes)
                            reminder.put("method", 1)
                            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
                        }
                        val json = JSONObject().apply {
                            put("eventId", eventId)
                            put("title", title)
                            put("startTime", startTime)
                            put("endTime", endTime)
                            put("reminderMinutes", reminderMinutes)
                            put("method", "content_provider")
                        }
                        return ToolResult(json.toString())
                    }
                }

                // 否则打开系统日历的新建界面
                val intent = Intent("android.intent.action.INSERT")
                intent.data = CalendarContract.Events.CONTENT_URI
                intent.putExtra("title", title)
                intent.putExtra("beginTime", startTime)
                intent.putExtra("endTime", endTime)
                if (description != null) {
                    intent.putExtra("description", description)
                }
                if (location != null) {
                    intent.putExtra("eventLocation", location)
                }
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // resolveActivity avoids ActivityNotFoundException when no app handles the insert
                // intent. The intent path carries no reminder.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    val json = JSONObject().apply {
                        put("title", title)
                        put("startTime", startTime)
                        put("endTime", endTime)
                        put("method", "intent")
                        put("note", "已打开系统日历创建界面，用户需手动确认保存")
                    }
                    ToolResult(json.toString())
                } else {
                    ToolResult(JSONObject().put("error", "设备没有可用的日历应用").toString(), true)
                }
            }
            22 -> searchFiles()
            23 -> {
                val file = File((parameters as SuStreamApplication).filesDir, captured as String)
                // Returns null instead of a path when the file is absent.
                if (file.exists()) file.absolutePath else null
            }
            24 -> {
                try {
                    PayTask(parameters as Activity).payV2(captured as String, true)
                } catch (e: Exception) {
                    Log.e("AlipayClient", "调用支付宝 SDK 异常: ${e.message}", e)
                    // Failures return a map shaped like a payV2 result with resultStatus "-1", so
                    // callers parse one format.
                    mapOf("resultStatus" to "-1", "memo" to (e.message ?: "SDK调用异常"))
                }
            }
            25 -> {
                (receiver as MutablePreferences)[PreferenceKeys.SORT_FIELD] = (captured as SortField).name
                Unit
            }
            26 -> {
                (receiver as MutablePreferences)[PreferenceKeys.SORT_ORDER] = (captured as SortOrder).name
                Unit
            }
            27 -> {
                (receiver as MutablePreferences)[PreferenceKeys.GROUP_MODE] = (captured as GroupMode).name
                Unit
            }
            28 -> {
                val prefs = receiver as MutablePreferences
                val path = captured as String?
                if (path != null) {
                    // Paths are stored encoded. A null path removes the key instead of storing a
                    // value.
                    prefs[PreferenceKeys.LAST_PATH] = PathCodec.encode(path)
                } else {
                    prefs.remove(PreferenceKeys.LAST_PATH)
                }
                Unit
            }
            else -> {
                (receiver as MutablePreferences)[PreferenceKeys.VIEW_MODE] = (captured as ViewMode).name
                Unit
            }
        }
    }

    // ════════════════════════════════════════════════════════
    //  文件搜索工具
    // ════════════════════════════════════════════════════════

    private fun searchFiles(): ToolResult {
        // Every failure, including a bad directory, returns a ToolResult flagged as error; nothing
        // is thrown.
        val parameters = this.parameters as JSONObject
        return try {
            // 读取参数
            val directory = parameters.optString("directory", "").let { if (it.isBlank()) null else it }
            val mimePrefix = parameters.optString("mimePrefix", "").let { if (it.isBlank()) null else it }
            // Absent filters are null and are not applied. A filter that is present but not
            // numeric becomes -1.
            val minSize = if (parameters.has("minSize")) parameters.optLong("minSize", -1) else null
            val maxSize = if (parameters.has("maxSize")) parameters.optLong("maxSize", -1) else null
            val startTime = if (parameters.has("startTime")) parameters.optLong("startTime", -1) else null
            val endTime = if (parameters.has("endTime")) parameters.optLong("endTime", -1) else null
            val sortBy = parameters.optString("sortBy", "").let { if (it.isBlank()) null else it }
            // limit is clamped to 1..200; for example 500 becomes 200 and 0 becomes 1.
            val limit = parameters.optInt("limit", 50).coerceIn(1, 200)

            // 根目录
            val rootDir = if (directory != null) File(directory) else Environment.getExternalStorageDirectory()

            if (!rootDir.exists() || !rootDir.isDirectory) {
                val json = JSONObject().apply { put("error", "目录不存在或不是目录: ${rootDir.absolutePath}") }
                return ToolResult(json.toString(), true)
            }

            // 遍历收集
            val files = mutableListOf<FileEntry>()
            SearchFilesTool.collectFiles(rootDir, mimePrefix, minSize, maxSize, startTime, endTime, files)

            // 排序
            val totalMatched = files.size
            // An unknown or missing sortBy falls back to case-insensitive name order.
            val sorted = when (sortBy) {
                "size_desc" -> files.sortedByDescending { it.size }
                "time_desc" -> files.sortedByDescending { it.modifiedAt }
                else -> files.sortedBy { it.name.lowercase() }
            }.take(limit)

            // 构建 JSON
            val filesArray = JSONArray()
            for (f in sorted) {
                filesArray.put(JSONObject().apply {
                    put("path", f.path)
                    put("name", f.name)
                    put("size", f.size)
                    put("modifiedAt", f.modifiedAt)
                    // JSONObject.NULL keeps the mimeType key present. A plain null would remove
                    // it.
                    put("mimeType", f.mimeType ?: JSONObject.NULL)
                })
            }

            val resultJson = JSONObject().apply {
                put("files", filesArray)
                put("totalMatched", totalMatched)
            }

            ToolResult(resultJson.toString())

        } catch (e: Exception) {
            val json = JSONObject().apply { put("error", "文件搜索失败: ${e.message ?: e.javaClass.simpleName}") }
            ToolResult(json.toString(), true)
        }
    }

}
