/*
 * Packs three captured values and a selector into a no-argument callback whose invoke casts the
 * fields to what the chosen case needs and runs it. Some cases only forward to layout, runtime,
 * network or work-scheduling calls. Others carry screen logic inline: sharing selected files,
 * submitting non-blank text, routing chat targets, choosing an attachment handler and confirming
 * actions. Two cases work on the WorkManager database directly, one updating named work and one
 * storing progress. The two secondary constructors reorder their parameters into b, c and d, so
 * each case reads the fields in that stored order.
 */
package androidx.compose.foundation.lazy

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.scheduling.x
import chat.ChatController
import cn.dalvator.sustream.R
import errors.WorkFailures
import helpers.StateSetters
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import media.Attachment
import model.Outcome
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import screens.ActionConfirmed
import screens.ActionState
import screens.ActionViewModel
import screens.ConfirmSelection
import screens.FeedRequest
import screens.FileBrowserState
import screens.FileBrowserViewModel
import screens.FolderState
import screens.FolderViewModel
import screens.ItemLaunchBlock
import screens.ItemViewModel
import screens.ListItem
import screens.PromptSubmitted
import screens.PromptViewModel
import screens.QuerySubmitted
import screens.QueryViewModel
import screens.SelectionHandedOff
import screens.SelectionShared
import share.ShareIntentBuilder
import storage.FileRepository
import util.FileTypes

// Merged no-argument callbacks; [a] selects the one that runs.
class j_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Function0<Any?> {

    /**
     * Stores the state in b, the first parameter in c and the view model in d. This is the layout
     * read by cases 9, 11 and 12, which take a State from b, a Context or callback from c and a
     * view model from d.
     */
    constructor(
        o1: Any?,
        viewModel: ViewModel,
        state: State<*>,
        i: Int
    ) : this(state, o1, viewModel, i)

    /**
     * Stores the state in b, the view model in c and the mutable state in d. This matches cases 10
     * and 16, which read a State from b, a view model from c and a MutableState<Boolean> from d.
     */
    constructor(
        viewModel: ViewModel,
        state: State<*>,
        state1: MutableState<*>,
        i: Int
    ) : this(state, viewModel, state1, i)

    /**
     * Selectors 0 through 19 each pick a case; any other value reaches the ConnectPlan branch.
     */
    override fun invoke(): Any? {
        return when (a) {
            0 -> {
                // Cases 0 through 4 only cast the three fields and return whatever the called
                // function returns.
                LazyListItemProviderKt.b(
                    b as State<*>,
                    c as LazyListState,
                    d as LazyItemScopeImpl
                )
            }
            1 -> {
                LazyLayoutPagerKt.e(
                    b as State<*>,
                    c as State<*>,
                    d as () -> Unit
                )
            }
            2 -> {
                BringIntoViewResponderNode.a(
                    b as BringIntoViewResponderNode,
                    c as LayoutCoordinates,
                    d as () -> Unit
                )
            }
            3 -> {
                OperationKt.a(
                    b as GapAnchor,
                    c as SlotWriter,
                    d as OperationErrorContext
                )
            }
            4 -> {
                AwaiterQueue.a(
                    b as AwaiterQueue.Awaiter,
                    c as AwaiterQueue,
                    d as Ref.IntRef
                )
            }
            5 -> {
                // Here b is the WorkManagerImpl, c the unique work name and d the replacement
                // request; the case applies that request to the work already registered under the
                // name.
                val workManager = b as WorkManagerImpl
                val name = c as String
                val workRequest = d as WorkRequest
                val wm = workManager.c.workSpecDao()
                val infos = wm.getWorkSpecIdAndStatesForName(name)
                // More than one id under the name means a chain of work, so a rejection is
                // reported and the case returns null without changing anything.
                if (infos.size > 1) {
                    WorkFailures.rejectUpdate("Can't apply UPDATE policy to the chains of work.")
                    return null
                }
                // When no work exists under the name, the request is wrapped in a one-element list
                // and handed off with the manager, the name and ExistingWorkPolicy.KEEP.
                val info = infos.firstOrNull()
                if (info == null) {
                    val continuation = listOf(workRequest)
                    j5.a_2.a(b5.m_2(workManager, name, ExistingWorkPolicy.KEEP, continuation, 0))
                } else {
                    val workSpecId = info.id
                    val oldWorkSpec = wm.getWorkSpec(workSpecId)
                    // A name match whose spec cannot be loaded is reported, and the case ends with
                    // null.
                    if (oldWorkSpec == null) {
                        WorkFailures.reportSpecNotFound("WorkSpec with $workSpecId, that matches a name \"$name\", wasn't found")
                        return null
                    }
                    if (!oldWorkSpec.isPeriodic) {
                        WorkFailures.rejectUpdate("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                        return null
                    }
                    // Cancelled work is not updated in place: its spec is deleted, and the request
                    // goes through the same hand-off as brand-new work.
                    if (info.state == WorkInfo.State.CANCELLED) {
                        wm.delete(workSpecId)
                        val continuation = listOf(workRequest)
                        j5.a_2.a(b5.m_2(workManager, name, ExistingWorkPolicy.KEEP, continuation, 0))
                    } else {
                        // The new spec copies the request's spec but keeps the existing id, so the
                        // stored work is replaced rather than a second entry being added.
                        val newWorkSpec = workRequest.workSpec.copy(id = info.id)
                        val processor = workManager.f
                        val workDatabase = workManager.c
                        val configuration = workManager.b
                        val schedulers = workManager.e
                        val tags = workRequest.tags
                        val newWorkSpecId = newWorkSpec.id
                        // The spec is read again under the new id, which equals the old id after
                        // the copy above.
                        val currentWorkSpec = workDatabase.workSpecDao().getWorkSpec(newWorkSpecId)
                        if (currentWorkSpec == null) {
                            WorkFailures.reportWorkerMissing("Worker with $newWorkSpecId doesn't exist")
                            return null
                        }
                        // Work whose state is finished is left untouched, and the case still
                        // returns Unit.
                        if (!currentWorkSpec.state.isFinished) {
                            // xor is true when exactly one spec is periodic, for example a stored
                            // periodic spec and a new one-time spec; that mismatch throws instead
                            // of returning null.
                            if (currentWorkSpec.isPeriodic xor newWorkSpec.isPeriodic) {
                                throw UnsupportedOperationException(
                                    "Can't update ${if (currentWorkSpec.isPeriodic) "Periodic" else "OneTime"} Worker " +
                                            "to ${if (newWorkSpec.isPeriodic) "Periodic" else "OneTime"} Worker. " +
                                            "Update operation must preserve worker's type."
                                )
                            }

                            // isEnqueued is true when processor.c returns non-null for the id,
                            // evaluated while holding the lock on processor.k.
                            val isEnqueued: Boolean = synchronized(processor.k) {
                                processor.c(newWorkSpecId) != null
                            }

                            // When isEnqueued is false, every scheduler cancels the id before the
                            // database is rewritten, and scheduling runs again after the
                            // transaction.
                            if (!isEnqueued) {
                                for (scheduler in schedulers) {
                                    (scheduler as Scheduler).cancel(newWorkSpecId)
                                }
                            }

                            // runInTransaction runs the x object inside one database transaction,
                            // so its writes commit or roll back together.
                            workDatabase.runInTransaction(
                                x(workDatabase, currentWorkSpec, newWorkSpec, schedulers, newWorkSpecId, tags, isEnqueued)
                            )

                            if (!isEnqueued) {
                                Schedulers.schedule(configuration, workDatabase, schedulers)
                            }
                        }
                    }
                }
                Unit
            }
            6 -> {
                val newValue = b as Outcome
                val onSuccess = c as () -> Unit
                val onFailure = d as () -> Unit
                // The succeeded flag on the Outcome picks exactly one of the two callbacks per
                // invocation.
                if (newValue.succeeded) {
                    onSuccess()
                } else {
                    onFailure()
                }
                Unit
            }
            7 -> {
                val agentId = b as String?
                val messageSender = c as ChatController
                val directChatState = d as MutableState<Boolean>
                // The literal "__agent__" resets the target and sets the direct-chat flag to true.
                // Any other non-null id selects that target, and null only resets the target,
                // leaving the flag unchanged.
                if (agentId == "__agent__") {
                    messageSender.resetTarget()
                    StateSetters.setFlag(directChatState, true)
                } else if (agentId != null) {
                    messageSender.selectTarget(agentId, androidx.compose.ui.text.e_2(12))
                } else {
                    messageSender.resetTarget()
                }
                Unit
            }
            8 -> {
                val it = b as Attachment
                val onImageClick = c as (Any?) -> Any?
                val onDocumentClick = d as ((Any?) -> Any?)?

                val mimeType = FileTypes.mimeTypeOf(it.uri)
                // Images and videos, recognised by MIME type prefix, go to onImageClick with the
                // whole attachment. Everything else, including an unknown (null) type, goes to the
                // optional document handler with just the uri, and nothing happens when that
                // handler is null.
                if (mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
                    onImageClick(it)
                } else {
                    onDocumentClick?.invoke(it.uri)
                }
                Unit
            }
            9 -> {
                val context = c as Context
                val currentNodeHandle = d as FileBrowserViewModel
                val state = b as State<*>

                val proxy = ShareIntentBuilder(context, 4)
                val selectedPaths = (state.value as FileBrowserState).selectedPaths
                // Each selected path string is turned into a uri through the view model's
                // FileRepository, keeping selection order, and the whole list is built into one
                // share intent.
                val list = (selectedPaths as Iterable<*>).map {
                    (currentNodeHandle.fileRepository as FileRepository).uriFor(it as String)
                }

                val intent = proxy.build(list)
                // The chooser title comes from a string resource. onShareLaunched runs only after
                // startActivity returns, so it is skipped if starting the activity throws.
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.file_browser_share_chooser)
                    )
                )
                currentNodeHandle.onShareLaunched()
                Unit
            }
            10 -> {
                val presenter = c as FolderViewModel
                val state = b as State<*>
                val shareWithDialogState = d as MutableState<Boolean>
                // The selection is read from the state at click time and sent as ConfirmSelection;
                // only then is the dialog flag cleared.
                presenter.onEvent(ConfirmSelection((state.value as FolderState).selectedPaths))
                shareWithDialogState.value = false
                Unit
            }
            11 -> {
                val context = c as Context
                val now = d as FolderViewModel
                val state = b as State<*>
                val proxy = ShareIntentBuilder(context, 4)
                val selectedPaths = (state.value as FolderState).selectedPaths
                val list = (selectedPaths as Iterable<*>).map { (now.fileRepository as FileRepository).uriFor(it as String) }
                val intent = proxy.build(list)
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.file_browser_share_chooser)
                    )
                )
                // This follows the same sharing flow as case 9, but with FolderState. After the
                // chooser starts, the selection is read again from the state and reported through
                // SelectionShared.
                now.onEvent(SelectionShared((state.value as FolderState).selectedPaths))
                Unit
            }
            12 -> {
                val onPathsSelected = c as (Any?) -> Any?
                val presenter = d as FolderViewModel
                val state = b as State<*>
                // The selection goes to the caller's callback first, and the view model is
                // notified with SelectionHandedOff afterwards.
                onPathsSelected((state.value as FolderState).selectedPaths)
                presenter.onEvent(SelectionHandedOff)
                Unit
            }
            13 -> {
                val softwareKeyboard = b as SoftwareKeyboardController?
                val now = c as QueryViewModel
                val textState = d as MutableState<String>
                // Blank text such as "   " does nothing. Otherwise the keyboard is hidden if one
                // is present, and the text is submitted as QuerySubmitted while textState keeps
                // its value.
                if (!textState.value.isBlank()) {
                    softwareKeyboard?.hide()
                    now.onEvent(QuerySubmitted(textState.value))
                }
                Unit
            }
            14 -> {
                val softwareKeyboard = b as SoftwareKeyboardController?
                val subtitle = c as PromptViewModel
                val textState = d as MutableState<String>
                // Mirrors case 13 for the prompt screen, sending PromptSubmitted.
                if (!textState.value.isBlank()) {
                    softwareKeyboard?.hide()
                    subtitle.onEvent(PromptSubmitted(textState.value))
                }
                Unit
            }
            15 -> {
                val now = b as FeedRequest
                val onFeedRequested = c as (Any?) -> Any?
                val hasShownQuestionWarning = d as MutableState<Boolean>
                // A request with a target is passed on with its target set to null. A request
                // without a target is not passed on; the warning flag is set instead.
                if (now.target != null) {
                    onFeedRequested(now.copy(target = null))
                } else {
                    hasShownQuestionWarning.value = true
                }
                Unit
            }
            16 -> {
                val now = c as ActionViewModel
                val state = b as State<*>
                val hasShownQuestionWarning = d as MutableState<Boolean>
                // If the action still needs confirmation, only the warning flag is set; otherwise
                // ActionConfirmed is sent straight away.
                if ((state.value as ActionState).needsConfirmation) {
                    hasShownQuestionWarning.value = true
                } else {
                    now.onEvent(ActionConfirmed)
                }
                Unit
            }
            17 -> {
                val viewModel = b as ItemViewModel
                val now = c as ListItem
                val pendingItem = d as MutableState<Any?>
                // The block is launched in viewModelScope, so it is cancelled along with the view
                // model. pendingItem is cleared immediately, without waiting for the launched
                // work.
                viewModel.viewModelScope.launch(block = ItemLaunchBlock(viewModel, now, null, 0))
                pendingItem.value = null
                Unit
            }
            18 -> {
                val updater = b as WorkProgressUpdater
                val id = c as UUID
                val value = d as Data

                // The UUID's string form is used both to look up the work spec and as the key of
                // the progress row.
                val workSpecId = id.toString()
                Logger.get()
                val tag = WorkProgressUpdater.c

                val workDatabase = updater.a
                // Reading the spec and inserting progress happen in one transaction, so the state
                // check and the write see the same row.
                workDatabase.beginTransaction()
                try {
                    // A null spec throws IllegalStateException, which the catch below logs and
                    // rethrows.
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")

                    // Progress is stored only for RUNNING work. For any other state it is logged
                    // and dropped, but the transaction is still marked successful.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(workSpecId, value)
                        workDatabase.workProgressDao().insert(progress)
                    } else {
                        Logger.get().e(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state."
                        )
                    }
                    workDatabase.setTransactionSuccessful()
                } catch (t: Throwable) {
                    // Any failure is logged and rethrown. endTransaction in the finally block then
                    // ends the transaction without commit, because setTransactionSuccessful was
                    // never reached.
                    Logger.get().b(tag, "Error updating Worker progress", t)
                    throw t
                } finally {
                    workDatabase.endTransaction()
                }
                // This case returns null, where most of the screen cases above return Unit.
                null
            }
            19 -> {
                // The last two cases forward to OkHttp classes: the stored pinner with a list and
                // a String here, and a pinner with a handshake and address in the final branch.
                CertificatePinner.a(
                    b as CertificatePinner,
                    c as List<*>,
                    d as String
                )
            }
            else -> {
                ConnectPlan.a(
                    b as CertificatePinner,
                    c as Handshake,
                    d as Address
                )
            }
        }
    }
}
