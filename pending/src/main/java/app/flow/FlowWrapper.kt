/*
 * Packs many small collectors into one class: kind chooses what emit does, and delegate and target
 * hold whatever that behaviour needs, cast again on every emission. Some kinds filter or reshape
 * values and pass them on to another FlowCollector. Others write into Compose state or the app
 * container, and kind 2 ends collection early by throwing. State kept across emissions, such as
 * the skip counter, the document list and the category map, lives in the objects passed as
 * delegate or target, so all emissions reaching one instance share it.
 */
package app.flow

import android.content.Intent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import androidx.work.impl.model.WorkSpec
import app.clean.CategoryResult
import app.clean.CleanCategory
import app.clean.EntryBuilder
import app.clean.ScanProgress
import app.clean.CleanCandidate
import app.documents.MountPoint
import app.documents.SafDocument
import app.flow.internal.AbortFlowException
import app.task.ConstraintListener
import app.task.ConstraintsState
import app.ui.AppContainer
import app.ui.StateItem
import app.ui.screen.DownloadErrorState
import app.ui.screen.DownloadProgressState
import app.ui.screen.IdleState
import apk.download.AppNetwork
import apk.download.DownloadCompleted
import apk.download.DownloadFailed
import apk.download.DownloadProgress
import apk.download.DownloadStatus
import kotlin.jvm.internal.Ref
import java.io.Serializable
import preferences.MutablePreferences
import storage.settings.FileBrowserPreferences

/**
 * Single collector wrapper for FlowCollector lambdas.
 */
class FlowWrapper(
    val kind: Int,
    val delegate: Any?,
    val target: Any?
) : FlowCollector<Any?> {

    /**
     * The argument order differs from the primary constructor: the collector becomes delegate and
     * the serializable holder, such as a Ref counter, becomes target.
     */
    constructor(serializable: Serializable, collector: FlowCollector<*>, kind: Int) :
        this(kind, collector, serializable)

    // kind 0: forwards to delegate, recording a failure in target (Ref.ObjectRef)
    // kind 1: drops the first value (target = IntRef counter, delegate = FlowCollector)
    // kind 2: stops at the first value matching the predicate (delegate = predicate lambda, target = Ref.ObjectRef)
    // kind 3: emits the names of target matching the incoming set (target = Array<String>, delegate = FlowCollector)
    // kind 4: collectAndUpdate
    // kind 5: passes the constraint state to the listener (target = WorkSpec)
    // kind 6: mounts the volume when the value is 1 (delegate = MountPoint, target = AppContainer)
    // kind 7: updates the download state
    // kind 8: parseFileEntries (delegate=FlowCollector, target=FileBrowserPreferences)
    // kind 9: progress state
    // else: groups scanned files by category

    override suspend fun emit(value: Any?) {
        when (kind) {
            // The failure thrown downstream is recorded before it is rethrown, so the owner of the
            // ObjectRef can see what stopped delivery while the exception still propagates.
            0 -> try {
                @Suppress("UNCHECKED_CAST")
                (delegate as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
            1 -> {
                val state = target as Ref.IntRef
                // The counter starts at 0, so the first value only raises it to 1 and every later
                // value is forwarded. It stays at 1 after that and never grows further.
                if (state.element >= 1) {
                    @Suppress("UNCHECKED_CAST")
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    state.element++
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as Ref.ObjectRef<Any?>
                @Suppress("UNCHECKED_CAST")
                val predicate = delegate as suspend (Any?) -> Boolean
                // Values that fail the predicate are dropped. The first matching value is saved in
                // the ref before collection is cut short.
                if (predicate(value)) {
                    state.element = value
                    // The exception carries this instance, which lets the catching code tell which
                    // collector aborted.
                    throw AbortFlowException(this)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val words = target as Array<String>
                // Keeps each word that starts with any incoming prefix, ignoring case. For
                // example, words [Alpha, Beta] with the value {al} give {Alpha}. An empty set, or
                // a set that matches nothing, emits nothing.
                @Suppress("UNCHECKED_CAST")
                val matches = words.filter { w ->
                    (value as Set<String>).any { w.startsWith(it, ignoreCase = true) }
                }.toSet()
                if (matches.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    (delegate as FlowCollector<Any?>).emit(matches)
                }
            }
            // Each document is appended to the shared list held in delegate, and then a copy of
            // the list is published.
            4 -> collectAndUpdate(value as SafDocument)
            5 -> (delegate as ConstraintListener).onConstraintsChanged(target as WorkSpec, value as ConstraintsState)
            6 -> {
                // Only state 1 with a non-null mount point triggers mounting, and any other number
                // is ignored. Number.toInt truncates, so 1.5 also counts as 1.
                val mp = delegate as MountPoint?
                val state = (value as Number).toInt()
                if (state == 1 && mp != null) {
                    (target as AppContainer).mountVolume(mp.vFile.path, mp.label)
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any?>
                when (val status = value as DownloadStatus) {
                    is DownloadProgress -> state.value =
                        DownloadProgressState(status.progress)
                    is DownloadCompleted -> {
                        // The state returns to idle before the installer is launched, so it is
                        // updated even if startActivity throws.
                        state.value = IdleState
                        val dn = delegate as AppNetwork
                        // The authority is the FileProvider's in the manifest.
                        val uri = FileProvider.getUriForFile(
                            dn.app,
                            "cn.dalvator.sustream.fileprovider",
                            status.apkFile
                        )
                        // NEW_TASK is needed when the context passed to startActivity is not an
                        // Activity. The read grant lets the app handling the intent open the
                        // content URI.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/vnd.android.package-archive")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        dn.app.startActivity(intent)
                    }
                    is DownloadFailed -> state.value =
                        DownloadErrorState(status.message)
                }
            }
            8 -> {
                val prefs = value as MutablePreferences
                // A missing favorites entry yields an empty list instead of being skipped, so
                // every preferences update produces exactly one emission.
                val json = prefs[FileBrowserPreferences.favoritesKey]
                val pref = target as FileBrowserPreferences
                val emitValue = json?.let { recursive -> pref.parseFileEntries(recursive) } ?: emptyList<Any?>()
                @Suppress("UNCHECKED_CAST")
                (delegate as FlowCollector<Any?>).emit(emitValue)
            }
            9 -> {
                // Every progress item sets the boolean flag to true, and nothing in this branch
                // resets it.
                val progress = value as StateItem
                @Suppress("UNCHECKED_CAST")
                (delegate as MutableState<Boolean>).value = true
                (target as MutableFloatState).floatValue = progress.progress
            }
            else -> {
            val file = value as CleanCandidate
            @Suppress("UNCHECKED_CAST")
            val state = target as LinkedHashMap<CleanCategory, MutableList<CleanCandidate>>
            // The LinkedHashMap keeps categories in the order they were first seen, and that order
            // becomes the order of the results.
            state.getOrPut(file.category) { mutableListOf() }.add(file)
            // Each file rebuilds the results for every category from the map, copying each list so
            // an emitted snapshot does not change as later files arrive. For example, files of 10
            // and 20 bytes in one category and a 5-byte file in another give totals of 30 and 5,
            // and an overall total of 35.
            val categories = state.map { (cat, filesInCategory) ->
                CategoryResult(cat, filesInCategory.toList(), filesInCategory.sumOf { it.bytes })
            }
            val progress = ScanProgress(categories, categories.sumOf { it.totalSize }, true, file.category)
            @Suppress("UNCHECKED_CAST")
            (delegate as FlowCollector<Any?>).emit(progress)
            }
        }
    }

    /**
     * Needs delegate to be a MutableList and target to be an AppContainer. The list keeps growing
     * across calls and is never cleared here.
     */
    suspend fun collectAndUpdate(doc: SafDocument) {
        @Suppress("UNCHECKED_CAST")
        val items = delegate as MutableList<Any?>
        items.add(EntryBuilder.build(doc))
        (target as AppContainer).stateFlow.update { state ->
            state.copy(files = items.toList())
        }
    }
}
