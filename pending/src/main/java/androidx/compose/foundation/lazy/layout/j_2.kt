/*
 * Bundles a one-argument callback that captures four values plus a kind, so one class can stand in
 * for many lambdas across lazy-layout prefetch, text field input, context menus, dragging,
 * navigation and several list screens. Each call to invoke casts the captured values and its
 * argument to the types that kind expects, then runs that kind's body. Kinds 0 to 4 forward to
 * helpers elsewhere. Later kinds build lazy list content, route navigation or react to picked
 * files inline. Any unmatched kind falls to the final branch, so the constructor's kind and the
 * captured value types must agree.
 */
package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.contextmenu.i_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.foundation.text.input.internal.selection.b
import androidx.compose.foundation.text.input.internal.selection.g
import androidx.compose.foundation.text.j
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material3.carousel.a_2
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import app.scheduling.FilterCallbackLambda
import app.ui.BasicCleanerUiState
import app.ui.CodeEntryViewModel
import app.ui.ScanViewModel
import app.ui.SmartCleanUiState
import app.ui.SmartCleanViewModel
import app.ui.TrashUiState
import ui.TrashViewModel
import stateutils.setStateValue
import app.ui.screen.ComposableSingletons4
import screen.IndexedContentType
import app.ui.screen.KeySelector
import app.ui.screen.LazyItemContent3
import app.ui.screen.LazyItemContentLambda
import screen.ListContentType
import app.ui.screen.PreviewLambdaCache
import app.ui.screen.ComposeScreenLambda2
import screen.ButtonLabelContent
import screen.SuggestionItemContent
import app.clean.FileOpener
import app.clean.ScanProgress
import app.state.HostState
import app.view.layout.ContextHost
import navigation.NavEntry
import navigation.NavTarget
import kotlin.jvm.internal.a0_2
import storage.settings.FileBrowserPreferences
import concurrency.TaskScope
import java.net.URLEncoder
import java.text.SimpleDateFormat
import cn.dalvator.sustream.SuStreamApplication

// Single-argument callback over four captured values; the body is chosen by kind.
class j_2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen body yields. Kinds 0 to 4 return their callee's value
     * unchanged, and every later branch ends in Unit. If a kind is paired with captured values of
     * other types, it fails with ClassCastException at the first cast, not when the object is
     * built.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 4 only cast and forward. The captured values keep their constructor order
            // and the call argument always goes last; in kind 4 that argument is passed uncast.
            0 -> e(
                first as LazyLayoutPrefetchState,
                second as LazyLayoutItemContentFactory,
                third as SubcomposeLayoutState,
                fourth as PrefetchScheduler,
                p1 as DisposableEffectScope
            )
            1 -> j(
                first as LegacyTextFieldState,
                second as TextInputService,
                third as TextFieldValue,
                fourth as ImeOptions,
                p1 as DisposableEffectScope
            )
            2 -> b(
                first as State<Boolean>,
                second as ContextMenuState,
                third as mb.e_2,
                fourth as TextFieldSelectionState,
                p1 as ContextMenuScope
            )
            3 -> g(
                first as Function0<Unit>,
                second as Function0<Unit>,
                third as TextFieldSelectionState,
                fourth as TextToolbarState,
                p1 as TextContextMenuSession
            )
            4 -> AnchoredDraggableState.b(
                first as Function1<Any?, Any?>,
                second as Function0<Float>,
                third as Function0<Unit>,
                fourth as Function1<Any?, Any?>,
                p1
            )
            // Routes a chosen destination and treats the literal route __agent__ specially. The
            // proxy string is URL-encoded so characters such as ':' or '/' stay inside the single
            // path segment after model_download/; for example, a proxy of a:1 becomes a%3A1.
            5 -> {
                val app = first as SuStreamApplication
                val nav = second as ContextHost
                val proxy = third as String
                val isDownloading = fourth as MutableState<Boolean>
                val route = p1 as String
                // When the special route is chosen but the model is not yet downloaded, the
                // download screen opens instead of the destination.
                if (route == "__agent__" && !app.getAppContainer().getModelManager().isModelDownloaded()) {
                    nav.navigateWithArgs(
                        "model_download/${URLEncoder.encode(proxy, "UTF-8")}",
                        e_2(17)
                    )
                } else if (route == "__agent__") {
                    // With the model present, the special route does not navigate. It pops the
                    // back stack if possible and then sets the state flag to true, in that order.
                    nav.popBackStackIfPossible()
                    isDownloading.setStateValue(true)
                } else if (!app.getAppContainer().getModelManager().isModelDownloaded()) {
                    // Any other route also needs the model. Without it, the user goes to the
                    // download screen and the requested route is not opened.
                    nav.navigateWithArgs(
                        "model_download/${URLEncoder.encode(proxy, "UTF-8")}",
                        e_2(18)
                    )
                } else {
                    // The requested route itself opens only when the model is present.
                    nav.navigateWithArgs(route, e_2(19))
                }
                Unit
            }
            6 -> {
                val onComplete = first as Function1<Set<String>, Unit>
                val showMultiProgress = second as MutableState<Boolean>
                val mediaProgress = third as MutableState<Set<String>>
                val showingMediaProgress = fourth as MutableState<Boolean>
                val uris = p1 as Set<String>
                // The multi-progress flag is cleared before anything else, so it is off whichever
                // branch follows.
                showMultiProgress.value = false
                // A set counts as media if at least one entry has an extension that MimeTypeMap
                // maps to an image type. The extension is the text after the last dot,
                // lower-cased; for example, photo.JPG gives jpg and image/jpeg. The search stops
                // at the first match, and an empty set is never media.
                val hasMedia = uris.any {
                    val ext = it.substringAfterLast('.', "").lowercase()
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    mimeType != null && mimeType.startsWith(
                        "image/",
                        false
                    )
                }
                // A media set is stored and the media progress is shown, and onComplete is not
                // called on this path. Any other set completes at once with the same set.
                if (hasMedia) {
                    mediaProgress.value = uris
                    showingMediaProgress.value = true
                } else {
                    onComplete.invoke(uris)
                }
                Unit
            }
            7 -> {
                val uiState = first as ScanProgress?
                val transferStates = second as BasicCleanerUiState
                val viewModel = third as ScanViewModel
                val fileOpener = fourth as FileOpener
                val lazyListScope = p1 as LazyListScope
                // A null progress yields no categories, so nothing is added to the list.
                val categories = if (uiState != null) uiState.categories else emptyList()
                // Each category adds a header row keyed header_ plus the category name, so headers
                // stay distinct as long as category names differ. Lazy list keys must be unique
                // across the whole list.
                categories.forEach { category ->
                    lazyListScope.item(
                        key = "header_${category.category.name}",
                        content = composableLambdaInstance(
                            -2094025298,
                            true,
                            a_2(
                                category,
                                transferStates,
                                viewModel,
                                2
                            )
                        )
                    )
                    // A category's rows come right after its header, and only while that category
                    // is in the expanded set; a collapsed category shows its header alone. For
                    // example, two categories with only the second expanded and holding three
                    // items give header, header, then three rows.
                    if (transferStates.expandedCategories.contains(category.category)) {
                        val items = category.items
                        lazyListScope.items(
                            items.size,
                            FilterCallbackLambda(3, e_2(27), items),
                            ListContentType(items, 4),
                            composableLambdaInstance(
                                802480018,
                                true,
                                LazyItemContentLambda(
                                    items,
                                    transferStates,
                                    viewModel,
                                    fileOpener,
                                    1
                                )
                            )
                        )
                    }
                }
                Unit
            }
            8 -> {
                val tags = first as List<String>
                val isLoading = second as Long?
                val onTagClick = third as Function1<Any?, Unit>
                val context = fourth as Context
                val lazyListScope = p1 as LazyListScope
                // One leading item, built from the Long? value and the click callback, comes
                // before the tag rows, so tag rows start at position 1.
                lazyListScope.item(
                    content = composableLambdaInstance(
                        180011841,
                        true,
                        i_2(
                            isLoading,
                            onTagClick,
                            8
                        )
                    )
                )
                // One row per tag, with its key and content type derived by index from the same
                // list.
                lazyListScope.items(
                    count = tags.size,
                    key = FilterCallbackLambda(7, KeySelector(0), tags),
                    contentType = ListContentType(tags, 9),
                    itemContent = composableLambdaInstance(
                        802480018,
                        true,
                        LazyItemContentLambda(tags, isLoading, onTagClick, context)
                    )
                )
                Unit
            }
            9 -> {
                val uiState = first as State<List<Any?>>
                val viewModel = second as Function1<Any?, Unit>
                val callback = third as TaskScope
                val transferUiState = fourth as FileBrowserPreferences
                val lazyListScope = p1 as LazyListScope
                // The state value is read once here, so the count, keys and row content all come
                // from the same list.
                val paths = uiState.value
                lazyListScope.items(
                    paths.size,
                    FilterCallbackLambda(13, KeySelector(9), paths),
                    ListContentType(paths, 16),
                    composableLambdaInstance(
                        802480018,
                        true,
                        LazyItemContentLambda(
                            paths,
                            viewModel,
                            callback,
                            transferUiState,
                            3
                        )
                    )
                )
                Unit
            }
            10 -> {
                val keys = first as List<String>
                val onDocumentPicked = second as CodeEntryViewModel
                val activity = third as Activity
                val emptyMessage = fourth as State<String>
                val lazyListScope = p1 as LazyListScope
                // Passing null as the key factory means these rows are identified by position
                // rather than by stable keys.
                lazyListScope.items(
                    keys.size,
                    null,
                    ListContentType(keys, 20),
                    composableLambdaInstance(802480018, true, LazyItemContent3(keys, 3))
                )
                // Three fixed items follow the key rows in this order: the middle singleton, then
                // the item composed with the view model, activity and message state, then the end
                // singleton.
                lazyListScope.item(content = ComposableSingletons4.middleContent)
                lazyListScope.item(
                    content = composableLambdaInstance(
                        1733921433,
                        true,
                        ComposeScreenLambda2(
                            onDocumentPicked,
                            activity,
                            emptyMessage
                        )
                    )
                )
                lazyListScope.item(content = ComposableSingletons4.endContent)
                Unit
            }
            11 -> {
                val opCounts = first as List<Any?>
                val onQuickFix = second as Function1<Any?, Unit>
                val onStartOrganize = third as Function1<Any?, Unit>
                val onDismiss = fourth as Function1<Any?, Unit>
                val transferUiState = p1 as LazyListScope
                // Row count, keys, content types and content all derive from the same list, so
                // they stay aligned by index.
                transferUiState.items(
                    opCounts.size,
                    FilterCallbackLambda(21, KeySelector(13), opCounts),
                    ListContentType(opCounts, 25),
                    composableLambdaInstance(
                        802480018,
                        true,
                        LazyItemContentLambda(
                            opCounts,
                            onQuickFix,
                            onStartOrganize,
                            onDismiss,
                            4
                        )
                    )
                )
                Unit
            }
            12 -> {
                val uiState = first as State<SmartCleanUiState>
                val viewModel = second as SmartCleanViewModel
                val callback = third as Function0<Unit>
                val transferUiState = fourth as MutableState<Set<String>>
                val lazyListScope = p1 as LazyListScope
                lazyListScope.item(
                    content = composableLambdaInstance(-297760139, true, ButtonLabelContent(8, uiState))
                )
                // The header item is always added. This second item appears only once loading has
                // finished.
                if (!uiState.value.isLoading) {
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            15456528,
                            true,
                            i_2(
                                15,
                                viewModel,
                                uiState
                            )
                        )
                    )
                }
                // The empty-state item appears only when loading is done and no suggestions exist;
                // while loading, an empty list shows no such item.
                if (uiState.value.suggestions.isEmpty() && !uiState.value.isLoading) {
                    lazyListScope.item(
                        content = composableLambdaInstance(-2088711225, true, ButtonLabelContent(9, uiState))
                    )
                }
                // Suggestion rows come next. For example, a finished load with zero suggestions
                // gives header, second item, empty-state item, no rows, then footer, while a load
                // in progress gives only header and footer.
                val suggestions = uiState.value.suggestions
                lazyListScope.items(
                    suggestions.size,
                    FilterCallbackLambda(27, KeySelector(17), suggestions),
                    IndexedContentType(suggestions, 1),
                    composableLambdaInstance(
                        802480018,
                        true,
                        SuggestionItemContent(
                            suggestions,
                            viewModel,
                            callback,
                            uiState,
                            transferUiState
                        )
                    )
                )
                // The footer is always added last, after any suggestion rows.
                lazyListScope.item(content = PreviewLambdaCache.footerContent)
                Unit
            }
            13 -> {
                val uiState = first as State<TrashUiState>
                val onDelete = second as SimpleDateFormat
                val onRequestDelete = third as TrashViewModel
                val viewModel = fourth as MutableState<Boolean>
                val lazyListScope = p1 as LazyListScope
                // Row count, keys, content types and content all come from this one read of the
                // items, so they stay aligned by index.
                val items = uiState.value.items
                lazyListScope.items(
                    items.size,
                    FilterCallbackLambda(29, KeySelector(23), items),
                    IndexedContentType(items, 3),
                    composableLambdaInstance(
                        802480018,
                        true,
                        LazyItemContentLambda(
                            items,
                            onDelete,
                            onRequestDelete,
                            viewModel,
                            6
                        )
                    )
                )
                Unit
            }
            else -> {
                // Reached by every kind not matched above, including negative kinds.
                val navController = first as a0_2
                val dialogNavigator = second as HostState
                val backStackEntry = third as NavTarget
                val savedState = fourth as Bundle?
                val entry = p1 as NavEntry
                // The flag a on the first captured value is set before navigate runs, so it is
                // already true during that call.
                navController.a = true
                // The target, the nullable bundle and the entry are passed in that order, with an
                // empty list as the last argument.
                dialogNavigator.navigate(
                    backStackEntry,
                    savedState,
                    entry,
                    emptyList()
                )
                Unit
            }
        }
    }

}
