package app.lambdas

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.lifecycle.viewModelScope
import app.actions.ActionEvent
import app.actions.PathActionLambda
import app.files.FileTypes
import app.keys.KeyLambda
import app.screens.ItemContentLambda
import app.screens.ListItemLambda
import app.screens.RowContentLambda
import app.screens.SectionRowContentLambda
import app.state.DirectoryState
import app.state.EntryListActions
import app.state.FileActions
import app.state.MainViewModel
import app.state.ResultListState
import app.state.SectionActions
import app.state.SectionListState
import app.tasks.ViewModelTaskLambda
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lambda consolidada para múltiplas callbacks do projeto.
 * Substitui classes anônimas individuais de `Function1<T, R>` usadas como callbacks.
 */
class DispatchingLambda(
    val selector: Int,
    val targetA: Any?,
    val targetB: Any?
) : Function1<Any?, Any?> {
    /**
     * Each selector expects specific types for targetA, targetB and p1. A mismatched construction
     * is only caught here, as a ClassCastException on the first call. Any selector not listed
     * below, including negative ones, falls through to the zoom toggle.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // Selectors 0 to 20 pass both targets and the argument straight to a library helper
            // and return whatever it returns. The other branches return Unit.
            0 -> SerializableSaverKt.a(targetA as hc.a_2, targetB as h4.d_2, p1 as Bundle)
            1 -> InfiniteTransitionKt.b(
                targetA as InfiniteTransition,
                targetB as InfiniteTransition.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope
            )
            2 -> SuspendAnimationKt.c(targetA as mb.e_2, targetB as TwoWayConverter<*, *>, p1 as AnimationScope<*, *>)
            3 -> Transition.b(targetA as CoroutineScope, targetB as Transition<*>, p1 as DisposableEffectScope)
            4 -> TransitionKt.c(targetA as SeekableTransitionState<*>, targetB as CoroutineScope, p1 as DisposableEffectScope)
            5 -> TransitionKt.f(targetA as Transition<*>, targetB as Transition<*>, p1 as DisposableEffectScope)
            6 -> TransitionKt.i(
                targetA as Transition<*>,
                targetB as Transition<*>.DeferredAnimation<*, *>,
                p1 as DisposableEffectScope
            )
            7 -> TransitionKt.b(targetA, targetB as CoroutineScope, p1 as mb.a_2)
            8 -> TransitionKt.h(
                targetA as Transition<*>,
                targetB as Transition<*>.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope
            )
            9 -> ContextMenuAreaKt.c(targetA as mb.a_2, targetB as ContextMenuState, p1 as Offset)
            10 -> StyleOuterNode.a(targetA as kotlin.jvm.internal.e0, targetB as StyleOuterNode, p1 as TraversableNode)
            11 -> SelectionContainerKt.l(targetA as CoroutineScope, targetB as Clipboard, p1 as AnnotatedString)
            12 -> SelectionManager.b(targetA as SelectionManager, targetB as Function1<*, *>, p1 as Selection)
            13 -> SelectionManagerKt.b(targetA as SelectionManager, targetB as ContextMenuState, p1 as ContextMenuScope)
            14 -> SelectionManager_androidKt.h(
                targetA as SelectionManager,
                targetB as Context,
                p1 as TextContextMenuBuilderScope
            )
            15 -> Operations.a(targetA as Operations, targetB as String, p1)
            16 -> androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(
                targetA as androidx.compose.runtime.composer.linkbuffer.changelist.Operations,
                targetB as String,
                p1
            )
            17 -> `SnapshotStateList$Companion$CREATOR$1`.a(targetA as Parcel, targetB as ClassLoader, p1 as Int)
            18 -> FontFamilyResolverImpl.c(
                targetA as FontFamilyResolverImpl,
                targetB as TypefaceRequest,
                p1 as Function1<*, *>
            )
            19 -> TypefaceRequestCache.a(targetA as TypefaceRequestCache, targetB as TypefaceRequest, p1 as TypefaceResult)
            20 -> EditProcessor.a(targetA as EditCommand, targetB as EditProcessor, p1 as EditCommand)
            21 -> {
                val job: Job = targetA as xb.c0
                val channel = targetB as zb.t
                val event = p1 as ActionEvent
                // Cancellation of the job is requested before the event is sent. Cancellation is
                // cooperative, so the job may still be finishing when the channel receives the
                // event.
                job.cancel(null)
                channel.f(event)
                Unit
            }
            22 -> {
                val navController = targetA as s3.z
                val dialogVisible = targetB as MutableState<Boolean>
                val path = p1 as String
                // The dialog is hidden before the file type is checked. An unrecognised type still
                // closes it and then returns without navigating.
                dialogVisible.value = false
                // Abre o visualizador correspondente ao tipo do arquivo
                val ordinal = FileTypes.typeOf(ub.m_2.E0(path, '/', path)).ordinal
                val encoded: String
                val route: String
                // Only ordinals 0 to 5 have a viewer route. Any other ordinal leaves navigation
                // untouched.
                when (ordinal) {
                    0 -> {
                        // UTF-8 form encoding turns slashes and spaces into route-safe text, so
                        // the whole path fits in one route segment. For example, "/sdcard/a b.txt"
                        // becomes "%2Fsdcard%2Fa+b.txt".
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "text_viewer/"
                    }
                    1 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "image_viewer/"
                    }
                    2 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "pdf_viewer/"
                    }
                    3 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "media_player/"
                    }
                    4 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "epub_viewer/"
                    }
                    5 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "archive_viewer/"
                    }
                    else -> return Unit
                }
                androidx.compose.ui.focus.a_2.x(route, encoded, navController)
                Unit
            }
            23 -> {
                val actions = targetA as FileActions
                val context = targetB as Context
                val path = p1 as String
                // The work runs in a new scope on the IO dispatcher with no parent job. It is not
                // cancelled with any screen, and this call returns before the action finishes.
                CoroutineScope(Dispatchers.IO).launch(block = PathActionLambda(path, actions, context, null, 2))
                Unit
            }
            24 -> {
                val set = targetA as Set<*>
                val onItem = targetB as Function1<*, *>
                val scope = p1 as LazyListScope
                val list = ya.r_2.i0(set as Iterable<*>)
                val keySelector = androidx.compose.ui.text.e_2(25)
                // The item count comes from the list built from the set. The item lambdas index
                // into that same list by position.
                scope.items(
                    list.size,
                    ListItemLambda(0, list, keySelector),
                    ListItemLambda(list, 1),
                    composableLambdaInstance(802480018, true, ItemContentLambda(0, list, onItem))
                )
                Unit
            }
            25 -> {
                val state = targetA as State<*>
                val actions = targetB as EntryListActions
                val scope = p1 as LazyListScope
                // The entry list is read once from the state when this block runs. The count and
                // the item lambdas all share that same snapshot.
                val entries = (state.value as DirectoryState).entries
                val keySelector = androidx.compose.ui.text.e_2(26)
                scope.items(
                    entries.size,
                    KeyLambda(2, keySelector, entries),
                    ListItemLambda(entries, 2),
                    composableLambdaInstance(802480018, true, RowContentLambda(entries, actions, 0))
                )
                Unit
            }
            26 -> {
                val viewModel = targetA as MainViewModel
                val dialogVisible = targetB as MutableState<Boolean>
                val name = p1 as String
                // Launching returns at once, so the dialog is hidden without waiting for the task.
                // A failing task does not keep it open.
                viewModel.viewModelScope.launch(block = ViewModelTaskLambda(viewModel, name, null, 8))
                dialogVisible.value = false
                Unit
            }
            27 -> {
                val state = targetA as State<*>
                val actions = targetB as ka.b0
                val scope = p1 as LazyListScope
                val results = (state.value as ResultListState).results
                // A null key makes the lazy list key items by position. Inserting or removing a
                // result therefore shifts the keys of every item after it.
                scope.items(
                    results.size,
                    null,
                    ListItemLambda(results, 7),
                    composableLambdaInstance(802480018, true, RowContentLambda(results, actions, 1))
                )
                Unit
            }
            28 -> {
                val state = targetA as State<*>
                val actions = targetB as SectionActions
                val scope = p1 as LazyListScope
                val sections = (state.value as SectionListState).sections
                // Sections are keyed by position for the same reason as the results list. The
                // state object is also passed to each row.
                scope.items(
                    sections.size,
                    null,
                    ListItemLambda(sections, 15),
                    composableLambdaInstance(2039820996, true, SectionRowContentLambda(sections, actions, state, 1))
                )
                Unit
            }
            else -> {
                // Alterna o zoom entre 1x e 3x; ao voltar para 1x o deslocamento é zerado
                val scale = targetA as MutableFloatState
                val offset = targetB as MutableState<Offset>
                // The 1.5f threshold sits between the two scale values. A scale of 3.0 resets to
                // 1.0 and clears the offset. A scale of 1.0, or anything up to 1.5, jumps to 3.0
                // and keeps the current offset.
                if (scale.floatValue > 1.5f) {
                    scale.floatValue = 1.0f
                    offset.value = Offset.Zero
                } else {
                    scale.floatValue = 3.0f
                }
                Unit
            }
        }
    }
}
