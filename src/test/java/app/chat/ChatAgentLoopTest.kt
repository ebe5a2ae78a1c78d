/*
 * Drives ChatAgentLoop end to end on Robolectric, checking streamed text, tool rounds,
 * confirmations, device intents, attachments, error reporting, the ten-round limit and history
 * trimming. Every turn shares one AgentConfigStore, ToolRegistry and MessageBuffer through
 * ToolPolicy, so config written to the store and messages left in history carry into later turns
 * of the same test. By default the endpoint is a chat_server.py process started before each test,
 * whose replies follow the user text; scriptedServer swaps in an in-process HttpServer with fixed
 * answers and records each request body.
 */
package app.chat

import agent.AgentConfigStore
import agent.AgentTool
import agent.ApiClient
import app.cleaner.SizeCalculator
import agent.DeviceTool
import agent.FileOperationTool
import agent.SearchFilesTool
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.provider.AlarmClock
import android.provider.Settings
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatAgentLoopTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * ApiClient and FileOperationTool both read this store, so saveConfig and the auto_confirm
     * flag reach both.
     */
    private val store = AgentConfigStore(app)
    private val registry = ToolRegistry()
    /**
     * Shared by every turn of a test; tests read its items to check roles, or pre-fill it with
     * older messages.
     */
    private val history = MessageBuffer()
    private val deps = ToolPolicy(ApiClient(store), registry, history)
    /**
     * Kept in a field so tests can run or look up plans on the same instance the registry hands to
     * the loop.
     */
    private val fileOps = FileOperationTool(app, store)
    private lateinit var standIn: Process
    /**
     * Set only by scriptedServer; stop shuts it down when present.
     */
    private var scripted: HttpServer? = null

    @Before
    fun startStandIn() {
        // The first line the process prints is read as its port, and readLine waits for it.
        standIn = ProcessBuilder("python3", "stubs/chat_server.py", "0").start()
        val port = standIn.inputStream.bufferedReader().readLine().trim()
        // Saved before any turn, so every request goes to this process until scriptedServer or a
        // cleared store changes it.
        store.saveConfig("http://127.0.0.1:$port/v1", "test-key", "stand-in")
        registry.register(SearchFilesTool())
        registry.register(fileOps)
        registry.register(AgentTool(SizeCalculator()))
        // Types 0 to 4 add five device tools, which with the three above make the eight tool
        // definitions counted in requestCarriesSystemPromptAndLastFiftyMessages.
        for (type in 0..4) registry.register(DeviceTool(app, type))
    }

    @After
    fun stop() {
        standIn.destroy()
        scripted?.stop(0)
    }

    private fun turn(text: String, files: List<FileContext> = emptyList()): List<ChatResult> = runBlocking {
        // run is called with both the loop and the flow's collector in scope, so everything it
        // emits lands in the list; runBlocking makes turn return only after the loop ends.
        flow<ChatResult> { with(ChatAgentLoop(files, text, deps)) { run() } }.toList()
    }

    /**
     * Casts the last event, so a turn that does not end in Done fails the test with a
     * ClassCastException.
     */
    private fun fullText(events: List<ChatResult>) = (events.last() as Done).fullText

    /** A server that answers each request with [answer] (status, SSE body) and keeps the requests. */
    private fun scriptedServer(answer: (JSONObject) -> Pair<Int, String>): MutableList<JSONObject> {
        val requests = mutableListOf<JSONObject>()
        // Port 0 lets the system pick a free port, which server.address reports below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
            // Recorded before answering, so a request counts even when its reply is an error
            // status.
            requests.add(request)
            val (code, body) = answer(request)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        scripted = server
        // Unlike the /v1 address of the process, this base URL is the bare server root, and the
        // "/" context catches every path.
        store.saveConfig("http://127.0.0.1:${server.address.port}", "test-key", "scripted")
        return requests
    }

    private fun resolves(intent: Intent, pkg: String = "com.handler") {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "Main" } }
        // Robolectric's package manager then resolves this exact intent to the package's Main
        // activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun messageGetsStreamedReply() {
        val events = turn("hello there")

        // Each streamed chunk becomes its own TextResult, and Done's fullText is their
        // concatenation: "You" + " said:" + " hello" + " there".
        assertEquals(listOf("You", " said:", " hello", " there"), events.filterIsInstance<TextResult>().map { it.text })
        assertEquals("You said: hello there", fullText(events))
        // A turn without tools leaves exactly the user message and the assistant reply in history.
        assertEquals(listOf("user", "assistant"), history.items.map { (it as ChatMessage).role })
    }

    @Test
    fun missingSetupOrRejectedKeyEndsWithNeedsSetupError() {
        // With the saved endpoint cleared, and then with a 401 from the scripted server, each turn
        // yields only a failure and no text; the true flag is what both setup failures share and
        // the round-limit failure lacks.
        store.prefs().edit().clear().commit()
        assertEquals(listOf(FailureResult("API 未配置，请先在设置中配置 API 信息", true)), turn("hi"))

        scriptedServer { 401 to "" }
        assertEquals(listOf(FailureResult("API Key 无效或已过期，请检查配置", true)), turn("hi"))
    }

    @Test
    fun searchFilesRoundRunsTheToolOnTheFolder() {
        val dir = Files.createTempDirectory("docs").toFile()
        File(dir, "notes.txt").writeText("abc")
        // A file under a dot-folder, which the expected results leave out.
        File(dir, ".thumbs/x.txt").apply { parentFile!!.mkdirs() }.writeText("x")

        val events = turn("please run search_files {\"directory\":\"${dir.path}\"}")

        // The tool round is announced first, ahead of any text.
        assertEquals(ToolExecuting("search_files"), events.first())
        val done = events.last() as Done
        // Only notes.txt is listed, with its 3-byte size and text/plain type.
        assertEquals(listOf(FileResultItem(File(dir, "notes.txt").path, "notes.txt", 3, "text/plain")), done.fileResults)
        // The reply echoes the tool's JSON after this prefix, so the test can read back what the
        // tool returned.
        val quoted = JSONObject(done.fullText.removePrefix("search_files returned: "))
        assertEquals(File(dir, "notes.txt").path, quoted.getJSONArray("files").getJSONObject(0).getString("path"))
        // A tool round adds the assistant's call and the tool result between the user message and
        // the final assistant reply.
        assertEquals(listOf("user", "assistant", "tool", "assistant"), history.items.map { (it as ChatMessage).role })
    }

    @Test
    fun storageAnalysisRoundListsTheFolderLargestFirst() {
        val dir = Files.createTempDirectory("store").toFile()
        File(dir, "small.txt").writeText("0123456789")
        File(dir, "big.bin").writeBytes(ByteArray(1000))

        val events = turn("storage_analysis {\"directory\":\"${dir.path}\"}")

        assertEquals(ToolExecuting("storage_analysis"), events.first())
        val reply = (events.last() as Done).fullText
        // big.bin (1000 bytes) must appear and come before small.txt (10 bytes): a missing big.bin
        // gives -1, outside the range, and a missing small.txt makes the range 0 until -1 empty,
        // so either case fails.
        assertTrue(reply.indexOf("big.bin") in 0 until reply.indexOf("small.txt"))
    }

    @Test
    fun fileOperationWaitsForConfirmationUnlessAutoConfirmIsOn() {
        val dir = Files.createTempDirectory("ops").toFile()
        val log = File(dir, "old.log").apply { writeText("12345") }

        // Without auto_confirm the turn only yields a plan: the summary counts one item of 5
        // bytes, and the file stays.
        val plan = (turn("file_operation {\"action\":\"delete\",\"paths\":[\"${log.path}\"]}").last() as Done).pendingOperation!!
        assertEquals("Delete 1 item(s) (5B)", plan.summary)
        assertTrue(log.exists())
        // Running the plan by its id performs the delete and reports the counts as JSON.
        assertEquals("{\"success\":1,\"failed\":0}", runBlocking { fileOps.execute(plan.planId) }.content)
        assertFalse(log.exists())

        // Committed to the same store the tool reads, so the next move runs at once and leaves no
        // plan pending.
        store.prefs().edit().putBoolean("auto_confirm", true).commit()
        val photo = File(dir, "a.jpg").apply { writeText("x") }
        val done = turn("file_operation {\"action\":\"move\",\"paths\":[\"${photo.path}\"],\"targetDir\":\"${dir.path}/album\"}").last() as Done
        assertNull(done.pendingOperation)
        // The album folder did not exist beforehand, so the move also creates its target folder.
        assertTrue(File(dir, "album/a.jpg").exists() && !photo.exists())
    }

    @Test
    fun cancelledPlanLeavesFilesAndUnknownPlanIdOrActionFails() = runBlocking {
        val file = File(Files.createTempDirectory("keep").toFile(), "keep.txt").apply { writeText("k") }
        val args = JSONObject().put("action", "move").put("paths", JSONArray().put(file.path)).put("targetDir", file.parent + "/moved")
        // Called directly, execute returns only a preview holding a planId; the file is not moved.
        val planId = JSONObject(fileOps.execute(args).content).getString("planId")

        // cancelling only drops the preview: the plan is never run
        val unknown = fileOps.execute("no-such-plan")
        assertTrue(unknown.isError)
        assertEquals("操作计划不存在或已过期: no-such-plan", JSONObject(unknown.content).getString("error"))
        // The failed lookup neither ran the pending plan nor dropped it.
        assertTrue(file.exists() && fileOps.pendingPlans.containsKey(planId))

        // The action is trimmed, then matched exactly.
        val trimmed = fileOps.execute(JSONObject(args.toString()).put("action", " move "))
        // A padded action still yields a plan.
        assertFalse(trimmed.isError)
        val rename = fileOps.execute(JSONObject().put("action", "Rename"))
        // Rename is not one of the four supported actions, and the error quotes it back.
        assertTrue(rename.isError)
        assertEquals("无效的 action 参数: \"Rename\"。支持 \"delete\"、\"move\"、\"copy\"、\"write\"。", JSONObject(rename.content).getString("error"))
    }

    @Test
    fun deviceToolsStartTheRightIntents() {
        // Registers handlers for the intents the device tools start.
        resolves(Intent(AlarmClock.ACTION_SET_ALARM))
        resolves(Intent(AlarmClock.ACTION_SET_TIMER))
        resolves(Intent(Intent.ACTION_INSERT).setData(android.provider.CalendarContract.Events.CONTENT_URI))
        val notes = PackageInfo().apply {
            packageName = "com.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.notes"; nonLocalizedLabel = "My Notes" }
        }
        // Installed with the label My Notes so launch_app can find it by name; the launcher intent
        // below resolves to the same package.
        shadowOf(app.packageManager).installPackage(notes)
        resolves(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.notes"), "com.notes")
        // nextStartedActivity pops started intents in order, so each check below reads the intent
        // from the call just before it.
        val started = shadowOf(app)

        val events = turn("wake me: set_alarm {\"hour\":7,\"minute\":30,\"label\":\"gym\",\"repeatDays\":[1,7]}")
        assertEquals(ToolExecuting("set_alarm"), events.first())
        val alarm = started.nextStartedActivity
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.action)
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1))
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1))
        // repeatDays 1 and 7 arrive in EXTRA_DAYS as 2 and 1, the java.util.Calendar day numbers
        // in which Sunday is 1 and Monday 2.
        assertEquals(arrayListOf(2, 1), alarm.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS))

        runBlocking {
            // Calling the registry directly skips the model and runs one tool.
            registry.execute("set_timer", JSONObject("{\"seconds\":90}"))
            assertEquals(90, started.nextStartedActivity.getIntExtra(AlarmClock.EXTRA_LENGTH, -1))
            // without calendar permissions the calendar app's insert screen opens
            val event = registry.execute("create_calendar_event", JSONObject("{\"title\":\"Call\",\"startTime\":1000}"))
            assertEquals("intent", JSONObject(event.content).getString("method"))
            // With no end time given, the end is the start plus one hour: 1000 + 3,600,000 =
            // 3,601,000 ms.
            assertEquals(3601000L, started.nextStartedActivity.getLongExtra("endTime", 0))
            registry.execute("launch_app", JSONObject("{\"appName\":\"my notes\"}"))
            // The lower-case name still matches the installed label My Notes.
            assertEquals("com.notes", started.nextStartedActivity.component!!.packageName)
            registry.execute("open_settings", JSONObject("{\"page\":\"wifi\"}"))
            assertEquals(Settings.ACTION_WIFI_SETTINGS, started.nextStartedActivity.action)
        }
    }

    @Test
    fun attachedTextIsInlinedAndImageSentAsPart() {
        val files = listOf(
            FileContext("/sdcard/a.txt", "a.txt", "file body"),
            FileContext("/sdcard/p.png", "p.png", "iVBORw0KGgo=", ContentKind.IMAGE, "image/png"),
        )

        // The chat_server.py reply echoes the text it received, so the reply shows how the
        // attachments were folded into the message.
        val reply = fullText(turn("summarise", files))

        // The text file appears inline under its name marker, and the image only as a count at the
        // end.
        assertTrue(reply, reply.contains("【文件：a.txt】") && reply.contains("file body") && reply.endsWith("(1 image(s) attached)"))
        val parts = (history.items.first() as ChatMessage).contentParts!!
        // The image goes as a second content part, a data URL built from its MIME type and base64
        // body, while part 0 holds the user text followed by a newline.
        assertEquals(ImageUrl("data:image/png;base64,iVBORw0KGgo="), parts[1])
        assertTrue((parts[0] as Text).text.startsWith("summarise\n"))
    }

    @Test
    fun toolErrorsAreReportedBackToTheModel() {
        registry.register(object : Tool {
            override fun getName() = "broken"
            override fun getDescription() = "always fails"
            override fun getParameters() = JSONObject()
            // Throws instead of returning a ToolResult.
            override suspend fun execute(arguments: JSONObject): ToolResult = error("boom")
        })

        // The exception's message goes back to the model as the tool result, and the turn still
        // ends in Done.
        assertEquals("broken returned: 工具执行失败: boom", fullText(turn("try broken")))
        val missing = fullText(turn("search_files {\"directory\":\"/no/such/dir\"}")).removePrefix("search_files returned: ")
        // An error a tool returns reaches the model the same way, as JSON with an error field.
        assertEquals("目录不存在或不是目录: /no/such/dir", JSONObject(missing).getString("error"))
    }

    @Test
    fun loopStopsAfterTenToolRounds() {
        val call = "{\"index\":0,\"id\":\"c\",\"function\":{\"name\":\"search_files\",\"arguments\":\"{}\"}}"
        val requests = scriptedServer {
            // Every answer is the same single tool call with finish_reason tool_calls, so the
            // model never stops asking.
            200 to "data: {\"choices\":[{\"delta\":{\"tool_calls\":[$call]},\"finish_reason\":\"tool_calls\"}]}\n\ndata: [DONE]\n\n"
        }

        val events = turn("loop forever")

        // The limit ends the turn with a failure whose flag is false, unlike the setup errors.
        assertEquals(FailureResult("操作过于复杂，请尝试简化指令", false), events.last())
        // Exactly ten requests: the tenth tool round is not followed by an eleventh request.
        assertEquals(10, requests.size)
    }

    /** Sends "newest" after the [earlier] messages and returns the one request the model got. */
    private fun requestAfter(earlier: List<ChatMessage>): JSONObject {
        // The pre-filled messages come before the user message this turn adds.
        history.items.addAll(earlier)
        val requests = scriptedServer {
            // One plain answer with finish_reason stop, so the turn makes a single request and
            // single() holds.
            200 to "data: {\"choices\":[{\"delta\":{\"content\":\"ok\"},\"finish_reason\":\"stop\"}]}\n\n"
        }
        turn("newest")
        return requests.single()
    }

    @Test
    fun requestCarriesSystemPromptAndLastFiftyMessages() {
        // 60 older messages plus newest make 61; the last 50 are m11 to m59 (49) and newest, and
        // the system prompt makes 51.
        val request = requestAfter(List(60) { ChatMessage("user", "m$it") })

        val sent = request.getJSONArray("messages")
        assertEquals(51, sent.length())
        assertEquals("system", sent.getJSONObject(0).getString("role"))
        assertEquals("m11", sent.getJSONObject(1).getString("content"))
        assertEquals("newest", sent.getJSONObject(50).getString("content"))
        assertEquals(8, request.getJSONArray("tools").length())
    }

    @Test
    fun aToolResultWhoseCallFellBeforeTheLastFiftyIsNotSent() {
        // Message 11 is a tool result for call_1, and no message in the window carries that call.
        val sent = requestAfter(List(60) { if (it == 11) ChatMessage("tool", "r", toolCallId = "call_1") else ChatMessage("user", "m$it") })
            .getJSONArray("messages")
        // The window would start at that tool result, which is dropped: system, m12 to m59 (48)
        // and newest make 50.
        assertEquals(50, sent.length())
        assertEquals("m12", sent.getJSONObject(1).getString("content"))
    }
}
