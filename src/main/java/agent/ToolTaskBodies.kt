/*
 * Runs the calendar and file-search tools and answers each with a ToolResult whose text is a JSON
 * object, with the error flag set on an error result. createCalendarEvent checks its arguments,
 * writes through the calendar provider when both calendar permissions are granted and a visible
 * calendar exists, and otherwise falls back to the calendar app's insert screen. searchFiles reads
 * optional filters, lets SearchFilesTool.collectFiles gather matches under a root folder, then
 * sorts, truncates and serialises them.
 */
package agent

import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import app.chat.ToolResult
import java.io.File
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

// Bodies of the device and file-search tools, run by ToolTask kinds 21 and 22 on the IO dispatcher.

/**
 * create_calendar_event: inserts the event through CalendarContract when the calendar permissions
 * are granted, otherwise opens the calendar app's insert screen.
 */
fun createCalendarEvent(tool: DeviceTool, args: JSONObject): ToolResult {
    // The tool's application context serves the permission checks, the content resolver and the
    // activity start below.
    val context = tool.app
    // A blank title counts as missing. title and startTime are the only required
    // fields.
    val title = args.optString("title", "").let { if (it.isBlank()) null else it }
    if (title == null) {
        return ToolResult(JSONObject().put("error", "缺少必填参数: title").toString(), true)
    }
    // has only checks that the key is present; getLong then accepts a number or a numeric string,
    // and any other value makes it throw JSONException out of this function.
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
        // With no visible calendar the provider branch is skipped and the insert screen below is
        // used instead, even though the permissions are granted.
        if (calendarId != null) {
            val values = ContentValues()
            values.put("calendar_id", calendarId)
            values.put("title", title)
            values.put("dtstart", startTime)
            values.put("dtend", endTime)
            // The calendar provider requires a time zone for a timed event insert, so the device's
            // default zone is used.
            values.put("eventTimezone", TimeZone.getDefault().id)
            if (description != null) {
                values.put("description", description)
            }
            if (location != null) {
                values.put("eventLocation", location)
            }
            // insert returns null when the provider rejects the row, and that becomes an error
            // result.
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
            // reminderMinutes is reported as requested even when no reminder row was written, for
            // example for 0 or for an eventId of -1.
            val json = JSONObject().apply {
                put("eventId", eventId)
                put("title", title)
                put("startTime", startTime)
                put("endTime", endTime)
                put("reminderMinutes", reminderMinutes)
                // method tells the caller which path ran; the insert-screen branch reports
                // "intent" instead.
                put("method", "content_provider")
            }
            return ToolResult(json.toString())
        }
    }

    // 否则打开系统日历的新建界面
    val intent = Intent("android.intent.action.INSERT")
    intent.data = CalendarContract.Events.CONTENT_URI
    // These extra keys are the ones CalendarContract defines for the insert screen's title, begin
    // time, end time, description and location.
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
    return if (intent.resolveActivity(context.packageManager) != null) {
        // Only the editor is opened here, so no eventId exists yet; the event is saved only if the
        // user confirms it.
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

/**
 * search_files: walks the directory (external storage by default) and lists the matching files.
 */
fun searchFiles(parameters: JSONObject): ToolResult {
    // Every failure, including a bad directory, returns a ToolResult flagged as error; nothing
    // is thrown.
    return try {
        // 读取参数
        val directory = parameters.optString("directory", "").let { if (it.isBlank()) null else it }
        // mimePrefix, like the other filters, is passed unchanged to collectFiles.
        val mimePrefix = parameters.optString("mimePrefix", "").let { if (it.isBlank()) null else it }
        // Absent filters are null and are not applied. A filter that is present but not
        // numeric becomes -1.
        val minSize = if (parameters.has("minSize")) parameters.optLong("minSize", -1) else null
        val maxSize = if (parameters.has("maxSize")) parameters.optLong("maxSize", -1) else null
        val startTime = if (parameters.has("startTime")) parameters.optLong("startTime", -1) else null
        val endTime = if (parameters.has("endTime")) parameters.optLong("endTime", -1) else null
        // For example, sortBy "size_desc" with files of 5, 20 and 10 bytes lists them as 20, 10,
        // 5.
        val sortBy = parameters.optString("sortBy", "").let { if (it.isBlank()) null else it }
        // limit is clamped to 1..200; for example 500 becomes 200 and 0 becomes 1.
        val limit = parameters.optInt("limit", 50).coerceIn(1, 200)

        // 根目录
        val rootDir = if (directory != null) File(directory) else Environment.getExternalStorageDirectory()

        // A missing path, or a plain file given as the directory, gives an error result naming the
        // absolute path before any walk starts.
        if (!rootDir.exists() || !rootDir.isDirectory) {
            val json = JSONObject().apply { put("error", "目录不存在或不是目录: ${rootDir.absolutePath}") }
            return ToolResult(json.toString(), true)
        }

        // 遍历收集
        val files = ArrayList<FileEntry>()
        // collectFiles fills files in place with every match under rootDir; the limit is applied
        // only after sorting.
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
            // totalMatched counts matches before take(limit): with 120 matches and a limit of 50,
            // the array holds 50 files while totalMatched is 120.
            put("files", filesArray)
            put("totalMatched", totalMatched)
        }

        ToolResult(resultJson.toString())

    } catch (e: Exception) {
        // A null exception message falls back to the exception's simple class name.
        val json = JSONObject().apply { put("error", "文件搜索失败: ${e.message ?: e.javaClass.simpleName}") }
        ToolResult(json.toString(), true)
    }
}
