package androidx.compose.material3.internal

import android.content.Context
import android.content.Intent
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.focus.FocusRequester
import androidx.work.impl.foreground.SystemForegroundService
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScope
import app.foreground.ConstraintsCommandHandler
import app.image.ExtractorFactory
import app.scheduling.WorkInput
import app.state.ActionState
import app.task.TaskSuspendLambda
import app.ui.ComposableButtons
import app.ui.ComposableLambdaBodyFactory
import app.ui.ExitEditModeEvent
import app.ui.FileBrowserUiState
import app.ui.FileManagerViewModel
import app.ui.ResetCommand
import app.ui.SimilarImageFilter
import app.ui.TextImportViewModel
import app.ui.TextViewerUiState
import app.util.MathUtils
import app.work.AppContextHolder
import app.work.ForegroundInfoResult
import app.workutils.ResultStore
import app.workutils.WakeLockHelper
import java.util.UUID

// Shared callback; the branch that runs is chosen by [kind].
class n_2(
    val second: Any?,
    val first: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * These constructors reorder their arguments so the casts in kind 6 find each value, for
     * example onNavigateBack in second and viewModel in first.
     */
    constructor(
        viewModel: TextImportViewModel,
        onNavigateBack: Function0<Unit>,
        uiState: State<TextViewerUiState>,
        showDiscardDialog: MutableState<Boolean>
    ) : this(onNavigateBack, viewModel, uiState, showDiscardDialog, 6)

    /**
     * For kind 4, action goes to second, the focus requester to first, the scope to third and the
     * choices to fourth.
     */
    constructor(
        scope: CoroutineScope,
        action: ActionState,
        m3Choices: MutableState<String>,
        m3FocusRequester: MutableState<FocusRequester?>
    ) : this(action, m3FocusRequester, scope, m3Choices, 4)

    constructor(
        viewModel: FileManagerViewModel,
        onNavigateToInternalStorage: Function0<Unit>,
        showResetDialog: MutableState<Boolean>,
        uiState: State<FileBrowserUiState>
    ) : this(onNavigateToInternalStorage, viewModel, uiState, showResetDialog, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> a(
                second as Function0<Unit>,
                first as TooltipState,
                third as CoroutineScope,
                fourth as MutableState<Boolean>
            )
            1 -> GapComposer.f(
                second as GapComposer,
                first as ChangeList,
                third as SlotReader,
                fourth as MovableContentStateReference
            )
            2 -> {
                val sort = second as SortField
                val selected = first as SortField
                val order = third as SortOrder
                val onSortChange = fourth as Function2<SortField, SortOrder, Unit>
                // Choosing the active field again flips its order between ASC and DESC. Choosing a
                // different field always starts at ASC.
                val nextOrder = if (sort == selected) {
                    if (order == SortOrder.ASC) SortOrder.DESC else SortOrder.ASC
                } else {
                    SortOrder.ASC
                }
                onSortChange(sort, nextOrder)
                Unit
            }
            3 -> {
                val viewModel = first as FileManagerViewModel
                val onNavigateToInternalStorage = second as Function0<Unit>
                val showResetDialog = fourth as MutableState<Boolean>
                val uiState = third as State<FileBrowserUiState>

                // An open reset dialog takes priority: ResetCommand is sent and the dialog closes.
                // Multiple selection is handled next, and navigation comes last.
                if (showResetDialog.value) {
                    viewModel.handleAction(ResetCommand)
                    showResetDialog.value = false
                } else if (uiState.value.selectionMode == SelectionMode.MULTIPLE) {
                    viewModel.handleAction(ComposableButtons)
                } else {
                    // When the state flow's path equals the view model's currentPath, the screen
                    // is left through the callback. Otherwise another action is sent instead.
                    if (viewModel.stateFlow.value.currentPath == viewModel.currentPath) {
                        onNavigateToInternalStorage()
                    } else {
                        viewModel.handleAction(ComposableLambdaBodyFactory)
                    }
                }
                Unit
            }
            4 -> {
                val scope = third as CoroutineScope
                val action = second as ActionState
                val m3Choices = fourth as MutableState<String>
                val m3FocusRequester = first as MutableState<FocusRequester?>
                CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    TaskSuspendLambda(action, m3Choices, m3FocusRequester, null, 7),
                    3
                )
                Unit
            }
            5 -> {
                val onFilterChange = second as Function1<SimilarImageFilter, Unit>
                val filter = first as SimilarImageFilter
                val key = third as String
                val showFilterMenu = fourth as MutableState<Boolean>
                // Only the key changes; the other properties keep their current values.
                onFilterChange(filter.copy(key = key))
                // The menu closes only after the new filter has been passed on.
                showFilterMenu.value = false
                Unit
            }
            6 -> {
                val viewModel = first as TextImportViewModel
                val onNavigateBack = second as Function0<Unit>
                val uiState = third as State<TextViewerUiState>
                val showDiscardDialog = fourth as MutableState<Boolean>
                // With unsaved edits, the discard dialog opens instead of leaving. Edit mode with
                // no changes only exits edit mode. The callback navigates back only outside edit
                // mode.
                if (uiState.value.isEditMode && uiState.value.hasUnsavedChanges) {
                    showDiscardDialog.value = true
                } else if (uiState.value.isEditMode) {
                    viewModel.onEvent(ExitEditModeEvent)
                } else {
                    onNavigateBack()
                }
                Unit
            }
            else -> {
                val resultStore = second as ResultStore
                val id = first as UUID
                val info = third as ForegroundInfoResult
                val context = fourth as Context
                val workSpecId = id.toString()
                val workSpec = resultStore.workSpecDao.getWorkSpec(workSpecId)
                // A missing spec, or one whose state returns true from a(), throws here, and no
                // intent is sent.
                if (workSpec == null || workSpec.state.a()) {
                    ExtractorFactory.throwIllegalStateMessage("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                } else {
                    // Move the running worker to the foreground before notifying the service.
                    val foregroundProcessor = resultStore.processor
                    // Holding the lock makes moving the worker from enqueuedWork to foregroundWork
                    // atomic for other code that holds the same lock.
                    synchronized(foregroundProcessor.lock) {
                        AppContextHolder.get()
                        val worker = foregroundProcessor.enqueuedWork.remove(workSpecId) as WorkInput?
                        if (worker != null) {
                            // Only the first worker moved to the foreground creates and acquires
                            // the wake lock. Later workers reuse it.
                            if (foregroundProcessor.wakeLock == null) {
                                val newWakeLock = WakeLockHelper.create(foregroundProcessor.context)
                                foregroundProcessor.wakeLock = newWakeLock
                                newWakeLock.acquire()
                            }
                            foregroundProcessor.foregroundWork[workSpecId] = worker
                            val startForegroundService = ConstraintsCommandHandler.createStartForegroundIntent(
                                foregroundProcessor.context,
                                MathUtils.workIdOf(worker.workSpec),
                                info
                            )
                            foregroundProcessor.context.startForegroundService(startForegroundService)
                        }
                    }
                    val workId = MathUtils.workIdOf(workSpec)
                    val tag = ConstraintsCommandHandler.TAG
                    val intent = Intent(context, SystemForegroundService::class.java)
                    intent.setAction("ACTION_NOTIFY")
                    intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId)
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.foregroundServiceType)
                    intent.putExtra("KEY_NOTIFICATION", info.notification)
                    // The spec id and generation together identify which run of the work the
                    // notification belongs to.
                    intent.putExtra("KEY_WORKSPEC_ID", workId.workSpecId)
                    intent.putExtra("KEY_GENERATION", workId.generation)
                    context.startService(intent)
                }
                // This branch returns null, while every other branch returns a value.
                null
            }
        }
    }
}
