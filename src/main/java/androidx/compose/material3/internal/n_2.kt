/*
 * Runs one of several zero-argument actions, chosen by kind 2 to 6, on four untyped slots that
 * each branch casts to its own types. The secondary constructors fix the slot order for kinds 3, 4
 * and 6. Kinds 2 and 5 must be built with the primary constructor, with the slots placed as their
 * branch reads them. A slot of the wrong type throws ClassCastException at invoke time, not at
 * construction. Branches return Unit, and any other kind returns null without acting.
 */
package androidx.compose.material3.internal

import android.content.Context
import android.content.Intent
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.work.impl.foreground.SystemForegroundService
import app.clean.SelectionMode
import app.clean.SortField
import app.clean.SortOrder
import kotlinx.coroutines.CoroutineScope
import app.ui.ComposableButtons
import app.ui.FileBrowserUiState
import app.ui.FileManagerViewModel
import app.ui.GoUpAction
import app.ui.ReadAllEvent
import app.ui.ResetCommand
import app.ui.SimilarImageFilter
import app.ui.TextImportViewModel
import app.ui.TextViewerUiState
import app.ui.screen.UiState
import kotlinx.coroutines.launch
import screen.checkForUpdate
import update.UpdateService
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
     * For kind 6, onNavigateBack goes to second, the view model to first, the ui state to third
     * and the discard flag to fourth.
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
     * Kind 4 is the settings screen's version check: action is the update service, the choices
     * the version state, the focus requester the update dialog's flag.
     */
    constructor(
        scope: CoroutineScope,
        action: UpdateService,
        m3Choices: MutableState<UiState>,
        m3FocusRequester: MutableState<Boolean>
    ) : this(action, m3FocusRequester, scope, m3Choices, 4)

    /**
     * For kind 3, the navigation callback goes to second, the view model to first, the ui state to
     * third and the reset flag to fourth.
     */
    constructor(
        viewModel: FileManagerViewModel,
        onNavigateToInternalStorage: Function0<Unit>,
        showResetDialog: MutableState<Boolean>,
        uiState: State<FileBrowserUiState>
    ) : this(onNavigateToInternalStorage, viewModel, uiState, showResetDialog, 3)

    override fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val sort = second as SortField
                val selected = first as SortField
                val order = third as SortOrder
                val onSortChange = fourth as Function2<SortField, SortOrder, Unit>
                // Pressing the field already selected flips the order, so ASC becomes DESC and
                // DESC becomes ASC; a different field always starts at ASC.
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

                // Checked in priority order: an open reset dialog wins over multiple selection,
                // which wins over navigation.
                if (showResetDialog.value) {
                    viewModel.handleAction(ResetCommand)
                    // The flag is cleared after the reset so the next call does not reset again.
                    showResetDialog.value = false
                } else if (uiState.value.selectionMode == SelectionMode.MULTIPLE) {
                    viewModel.handleAction(ComposableButtons)
                } else {
                    // When the state flow's path equals the view model's currentPath, the callback
                    // is used; otherwise GoUpAction is sent.
                    if (viewModel.stateFlow.value.currentPath == viewModel.currentPath) {
                        onNavigateToInternalStorage()
                    } else {
                        viewModel.handleAction(GoUpAction)
                    }
                }
                Unit
            }
            4 -> {
                val scope = third as CoroutineScope
                val updateService = second as UpdateService
                val versionState = fourth as MutableState<UiState>
                val showUpdateDialog = first as MutableState<Boolean>
                // launch returns at once, so invoke does not wait for the check, which runs and is
                // cancelled with this scope.
                scope.launch { checkForUpdate(updateService, versionState, showUpdateDialog) }
                Unit
            }
            5 -> {
                val onFilterChange = second as Function1<SimilarImageFilter, Unit>
                val filter = first as SimilarImageFilter
                val key = third as String
                val showFilterMenu = fourth as MutableState<Boolean>
                // Only the key changes; the other properties keep their current values.
                onFilterChange(filter.copy(directoryFilter = key))
                // The menu closes after every filter change.
                showFilterMenu.value = false
                Unit
            }
            6 -> {
                val viewModel = first as TextImportViewModel
                val onNavigateBack = second as Function0<Unit>
                val uiState = third as State<TextViewerUiState>
                val showDiscardDialog = fourth as MutableState<Boolean>
                // Unsaved edits open the discard dialog. Edit mode without changes sends
                // ReadAllEvent. Outside edit mode the callback navigates back.
                if (uiState.value.isEditMode && uiState.value.hasUnsavedChanges) {
                    showDiscardDialog.value = true
                } else if (uiState.value.isEditMode) {
                    viewModel.onEvent(ReadAllEvent)
                } else {
                    onNavigateBack()
                }
                Unit
            }
            else -> {
                // Kinds outside 2 to 6 do nothing and return null instead of Unit.
                null
            }
        }
    }
}
