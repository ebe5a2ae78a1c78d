/*
 * Exposes a model-callable tool that deletes, moves or copies existing paths and writes UTF-8 text
 * files, always through a plan step first. execute(argument) dispatches on the action to planPaths
 * or planWrite, which validate the arguments, measure the affected size and build a localized
 * summary. When the auto_confirm preference is on, they run runPlan or writeFile at once.
 * Otherwise they store a PendingPlan under a random UUID in pendingPlans and return preview JSON.
 * A later call to execute(planId) takes that plan out of the map and runs it, so preview must come
 * before confirmation.
 */
package agent

import app.chat.Tool
import app.chat.ToolResult
import app.documents.LocalFile
import android.app.Application
import cn.dalvator.sustream.R
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * File operation tool: delete / move / copy files and directories, and create / write text files.
 *
 * Two-phase flow:
 * 1. Model calls file_operation → a plan is stored in [pendingPlans] and preview JSON is returned.
 * 2. Once the user confirms, the stored plan is executed via [runPlan] or [writeFile].
 * 3. If auto-confirm is enabled, execution happens immediately without storing a plan.
 */
class FileOperationTool(
    private val context: Application,
    private val settings: AgentConfigStore,
) : Tool {

    override fun getName(): String = "file_operation"
    override fun getDescription(): String = "执行文件操作（删除、移动、复制、创建/写入文本文件）。所有操作需要用户确认后才会执行。"
    /**
     * Built once at construction; buildSchema reads no instance state, so its place among the
     * initializers does not matter.
     */
    private val schema: JSONObject = buildSchema()
    override fun getParameters(): JSONObject = schema

    /**
     * Keyed by the UUID string returned as planId in the preview JSON and kept in insertion order.
     * Within this class entries leave only through execute(planId), so an unconfirmed plan stays
     * until then.
     */
    val pendingPlans = LinkedHashMap<String, PendingPlan>()

    // The body was AgentToolContinuation kind 5 (moved here).
    override suspend fun execute(argument: JSONObject): ToolResult = withContext(Dispatchers.IO) {
        val json = argument
        try {
            // A missing action becomes the empty string and ends in the error branch.
            // Matching is exact and case-sensitive after trimming.
            val action = json.optString("action", "").trim()
            // The four accepted strings mirror the enum in buildSchema. Delete, copy and move
            // share planPaths, which branches on the action again for summaries and execution.
            when (action) {
                "delete" -> planPaths(action, json)
                "copy" -> planPaths(action, json)
                "move" -> planPaths(action, json)
                "write" -> planWrite(json)
                else -> {
                    val error = JSONObject()
                    error.put(
                        "error",
                        "\u65e0\u6548\u7684 action \u53c2\u6570: \"" + action +
                            "\"\u3002\u652f\u6301 \"delete\"\u3001\"move\"\u3001\"copy\"\u3001\"write\"\u3002"
                    )
                    ToolResult(error.toString(), true)
                }
            }
        } catch (e: Exception) {
            // Any exception escaping the planners, such as from reading the arguments or the file
            // system, ends as an error result instead of propagating. The exception's class name
            // stands in when it has no message.
            val error = JSONObject()
            val message = e.message
            error.put(
                "error",
                "\u6587\u4ef6\u64cd\u4f5c\u5931\u8d25: " + (message ?: e.javaClass.simpleName)
            )
            ToolResult(error.toString(), true)
        }
    }

    /**
     * Phase 2: runs the confirmed plan (AgentToolContinuation kind 6). Removing the plan makes each
     * plan id single-use: a second confirmation with the same id takes the error branch.
     */
    suspend fun execute(planId: String): ToolResult = withContext(Dispatchers.IO) {
        val plan = pendingPlans.remove(planId)
            ?: return@withContext ToolResult(
                JSONObject().apply { put("error", "\u64cd\u4f5c\u8ba1\u5212\u4e0d\u5b58\u5728\u6216\u5df2\u8fc7\u671f: $planId") }.toString(),
                isError = true,
            )
        // A write plan must carry both path and content; a null in either throws here.
        if (plan.action == "write") {
            return@withContext writeFile(plan.writeFilePath!!, plan.writeContent!!)
        }
        // Delete, move and copy plans replay the paths and target directory captured at preview
        // time. Existence is checked again in runPlan, so files removed since the preview show up
        // as failures.
        runPlan(plan.action, plan.paths, plan.targetDir)
    }

    /**
     * Phase 1 for write: validate args and either execute directly or return confirmation JSON.
     */
    private suspend fun planWrite(argument: JSONObject): ToolResult {
        // Blank and missing values both count as absent, so whitespace-only content is rejected
        // just like an empty string.
        val filePath = argument.optString("filePath", "").takeIf { it.isNotBlank() }
            ?: return ToolResult(
                JSONObject().apply { put("error", "write 操作需要提供 filePath 参数。") }.toString(),
                isError = true,
            )
        val content = argument.optString("content", "").takeIf { it.isNotBlank() }
            ?: return ToolResult(
                JSONObject().apply { put("error", "write 操作需要提供 content 参数。") }.toString(),
                isError = true,
            )

        // Size is counted in UTF-8 bytes, not characters: a two-character CJK string gives 6,
        // while the preview below cuts by characters.
        val totalSize = content.toByteArray(Charsets.UTF_8).size.toLong()
        // Preview: first 200 chars + "..." if truncated
        val contentPreview = if (content.length > 200) content.take(200) + "..." else content
        val summary = context.getString(R.string.agent_file_op_summary_write, filePath, formatSize(totalSize))

        // With auto_confirm on, nothing is stored and the write result is returned in place of a
        // preview.
        if (settings.prefs().getBoolean("auto_confirm", false)) {
            return writeFile(filePath, content)
        }

        // The UUID is the only handle for confirming this plan; it is echoed as planId in the
        // preview below.
        val planId = UUID.randomUUID().toString()
        pendingPlans[planId] = PendingPlan(
            action = "write",
            paths = emptyList(),
            targetDir = null,
            writeFilePath = filePath,
            writeContent = content,
            summary = summary,
            affectedCount = 1,
            totalSize = totalSize,
        )

        return ToolResult(JSONObject().apply {
            put("preview", true)
            put("planId", planId)
            put("summary", summary)
            put("affectedCount", 1)
            put("totalSize", totalSize)
            put("filePath", filePath)
            put("contentPreview", contentPreview)
        }.toString())
    }

    /**
     * Phase 1 for delete/move/copy: validate args, compute summary.
     * Either execute directly (auto-confirm) or return confirmation JSON.
     */
    private suspend fun planPaths(action: String, argument: JSONObject): ToolResult {
        // A missing key, a non-array value and an empty array all take the same error path.
        val pathsArray = argument.optJSONArray("paths")
        if (pathsArray == null || pathsArray.length() == 0) {
            return ToolResult(
                JSONObject().apply { put("error", "缺少必填参数: paths（文件路径列表）") }.toString(),
                isError = true,
            )
        }
        val paths = (0 until pathsArray.length()).map { pathsArray.getString(it) }
        // A blank targetDir becomes null, which is what the move/copy check below tests.
        val targetDir = argument.optString("targetDir", "").takeIf { it.isNotBlank() }

        if (action in listOf("move", "copy") && targetDir == null) {
            return ToolResult(
                JSONObject().apply { put("error", "move/copy 操作需要提供 targetDir 参数。") }.toString(),
                isError = true,
            )
        }

        // Compute total size and affected count
        var affectedCount = 0
        var totalSize = 0L
        // Only existing paths are counted. For example, a 100-byte file, a directory holding two
        // 50-byte files in nested folders, and a missing path give affectedCount 2 and totalSize
        // 200.
        for (path in paths) {
            val file = File(path)
            if (file.exists()) {
                affectedCount++
                totalSize += if (file.isDirectory) {
                    // walkTopDown visits the directory itself and every subfolder, but only
                    // regular files add their length.
                    file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                } else {
                    file.length()
                }
            }
        }

        // The else branch cannot be reached from execute(argument), which only passes delete, copy
        // or move.
        val summary = when (action) {
            "move" -> context.getString(R.string.agent_file_op_summary_move, affectedCount, targetDir, formatSize(totalSize))
            "copy" -> context.getString(R.string.agent_file_op_summary_copy, affectedCount, targetDir, formatSize(totalSize))
            "delete" -> context.getString(R.string.agent_file_op_summary_delete, affectedCount, formatSize(totalSize))
            else -> context.getString(R.string.agent_file_op_summary_generic, action, affectedCount)
        }

        if (settings.prefs().getBoolean("auto_confirm", false)) {
            return runPlan(action, paths, targetDir)
        }

        val planId = UUID.randomUUID().toString()
        // Positional arguments: the write path and content stay null for these actions.
        pendingPlans[planId] = PendingPlan(action, paths, targetDir, null, null, summary, affectedCount, totalSize)

        return ToolResult(JSONObject().apply {
            put("preview", true)
            put("planId", planId)
            put("summary", summary)
            put("affectedCount", affectedCount)
            put("totalSize", totalSize)
        }.toString())
    }

    /**
     * Processes each path independently, so one failure does not stop the rest, and reports counts
     * plus a failures array only when something failed. Callers must pass a non-null targetDir for
     * move and copy. An action other than the three handled leaves existing paths counted in
     * neither success nor failed.
     */
    suspend fun runPlan(action: String, paths: List<String>, targetDir: String?): ToolResult {
        var success = 0
        var failed = 0
        val failures = JSONArray()

        for (path in paths) {
            val file = File(path)
            // A path that vanished since planning is recorded as a failure rather than raised as
            // an exception.
            if (!file.exists()) {
                failed++
                failures.put(JSONObject().apply {
                    put("path", path)
                    put("reason", "文件不存在")
                })
                continue
            }

            try {
                when (action) {
                    "delete" -> {
                        val localFile = LocalFile(file)
                        if (file.isDirectory) {
                            // getOrThrow turns a failed Result from LocalFile into an exception
                            // that the catch below records against this path.
                            localFile.delete().getOrThrow()
                        } else {
                            localFile.delete().getOrThrow()
                        }
                        success++
                    }
                    "move" -> {
                        val target = File(targetDir!!)
                        // The target directory is created on demand before moving into it; the
                        // progress callback passed to moveTo is ignored.
                        if (!target.exists()) target.mkdirs()
                        val localFile = LocalFile(file)
                        val localTarget = LocalFile(target)
                        localFile.moveTo(localTarget) { _, _ -> }.getOrThrow()
                        success++
                    }
                    "copy" -> {
                        val target = File(targetDir!!)
                        if (!target.exists()) target.mkdirs()
                        val localFile = LocalFile(file)
                        val localTarget = LocalFile(target)
                        localFile.copyTo(localTarget) { _, _ -> }.getOrThrow()
                        success++
                    }
                }
            } catch (e: Exception) {
                failed++
                failures.put(JSONObject().apply {
                    put("path", path)
                    put("reason", e.message ?: e.javaClass.simpleName)
                })
            }
        }

        // Example: three paths with one missing and two moved give success 2, failed 1 and a
        // one-entry failures array.
        return ToolResult(JSONObject().apply {
            put("success", success)
            put("failed", failed)
            if (failures.length() > 0) put("failures", failures)
        }.toString())
    }

    /**
     * Write text content to a file, creating parent dirs if needed.
     * Overwrites existing file or creates new file. Uses LocalFile abstraction.
     */
    suspend fun writeFile(filePath: String, content: String): ToolResult {
        // Called both directly under auto_confirm and from a confirmed write plan. Every failure
        // is returned as an error result instead of being thrown.
        return try {
            val file = File(filePath)
            val parentDir = file.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }
            // A bare file name has no parentFile and lands here, as does a parent that mkdirs
            // could not create.
            if (parentDir == null || !parentDir.exists()) {
                return ToolResult(
                    JSONObject().apply { put("error", "无法创建目标目录: ${parentDir?.absolutePath}") }.toString(),
                    isError = true,
                )
            }

            val parentLocal = LocalFile(parentDir)
            // An existing file is truncated and rewritten through a plain stream. A new one is
            // created through the parent's createChild; a result that is not a LocalFile fails the
            // cast and reaches the catch.
            val outputStream = if (file.exists()) {
                // Overwrite existing file (LocalFile has no output stream of its own)
                file.outputStream()
            } else {
                // Create new file in parent directory
                (parentLocal.createChild("application/octet-stream", file.name).getOrThrow() as LocalFile).file.outputStream()
            }

            // Write content
            outputStream.use { stream ->
                stream.write(content.toByteArray(Charsets.UTF_8))
            }

            // The reported size uses the same UTF-8 byte count as the preview, and created is true
            // whether the file was new or overwritten.
            val totalSize = content.toByteArray(Charsets.UTF_8).size.toLong()
            ToolResult(JSONObject().apply {
                put("path", filePath)
                put("size", totalSize)
                put("created", true)
            }.toString())
        } catch (e: Exception) {
            ToolResult(
                JSONObject().apply { put("error", "写入文件失败: ${e.message ?: e.javaClass.simpleName}") }.toString(),
                isError = true,
            )
        }
    }

    /**
     * JSON Schema for the model's arguments. Only action is required here, because which of paths,
     * targetDir, filePath and content are needed depends on the action and is checked in planPaths
     * and planWrite.
     */
    private fun buildSchema(): JSONObject {
        return JSONObject().apply {
            put("type", "object")
            put("properties", JSONObject().apply {
                put("action", JSONObject().apply {
                    put("type", "string")
                    put("enum", org.json.JSONArray().apply {
                        put("delete"); put("move"); put("copy"); put("write")
                    })
                    put("description",
                        "操作类型。\"delete\" 删除文件，\"move\" 移动文件，\"copy\" 复制文件，\"write\" 创建/写入文本文件。")
                })
                put("paths", JSONObject().apply {
                    put("type", "array")
                    put("items", JSONObject().apply { put("type", "string") })
                    put("description", "源文件路径列表，delete/move/copy 操作时必填。")
                })
                put("targetDir", JSONObject().apply {
                    put("type", "string")
                    put("description", "目标目录路径，move/copy 操作时必填。")
                })
                put("filePath", JSONObject().apply {
                    put("type", "string")
                    put("description", "目标文件完整路径，write 操作时必填。")
                })
                put("content", JSONObject().apply {
                    put("type", "string")
                    put("description", "要写入的文本内容（UTF-8），write 操作时必填。")
                })
            })
            put("required", org.json.JSONArray().apply { put("action") })
        }
    }

    companion object {
        /**
         * Uses binary units with one decimal: 1023 gives 1023B, 1536 gives 1.5KB and 1048576 gives
         * 1.0MB. The decimal separator follows the default locale.
         */
        private fun formatSize(bytes: Long): String = when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "${"%.1f".format(bytes / 1024.0)}KB"
            bytes < 1024 * 1024 * 1024 -> "${"%.1f".format(bytes / (1024.0 * 1024))}MB"
            else -> "${"%.1f".format(bytes / (1024.0 * 1024 * 1024))}GB"
        }
    }
}
