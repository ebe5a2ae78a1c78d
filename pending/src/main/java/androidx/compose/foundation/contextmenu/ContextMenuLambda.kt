/*
 * Gathers many two-argument callbacks into one Function2, with functionalityType choosing which
 * body runs and the three captured values cast to whatever types that body needs. Cases 0 to 3
 * pass the captures and both arguments straight to outside functions and return whatever those
 * return. Cases 4 to 12 are composable bodies: p1 is the Composer, p2 the changed-flags Int, and
 * each returns Unit. Every composable case runs in the same order: a skip check, an optional trace
 * start, the UI calls, then the trace end. When the skip check fails, skipToGroupEnd runs instead.
 * Every other functionalityType value launches a SeekTransitionLambda.
 */
package androidx.compose.foundation.contextmenu

import android.content.Context
import android.text.format.Formatter
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import backstack.BackStackItem
import cn.dalvator.sustream.R
import coroutines.Launcher
import coroutines.Scope
import helpers.StringConcat
import kotlin.jvm.internal.d0
import app.clean.SelectionMode
import navigation.NavigationIconLambda
import screencontent.CategoryScreenSingletons
import screencontent.PlayerActionsLambda
import screencontent.ScreenActionLambda
import screencontent.ScreenCallbackLambda
import screencontent.StateTextLambda
import screencontent.TrashScreenSingletons
import app.ui.CategoryUiState
import app.ui.ImageViewerUiState
import app.ui.MediaPlayerUiState
import app.ui.PlayerViewModel
import app.ui.ScanViewModel
import app.ui.SelectionViewModel
import screens.ShareActions
import app.ui.TrashItem
import settings.SettingsPreferences
import strings.StringOps
import titles.TitleLambda
import transition.SeekTransitionLambda
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Two-argument lambda capturing three values; [functionalityType] selects its behavior.
 */
class ContextMenuLambda(
    val capturedValue2: Any?,
    val capturedValue3: Any?,
    val capturedValue4: Any?,
    val functionalityType: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The captured values are only ever cast, never checked. If the object was built with captures
     * or arguments of the wrong type for its functionalityType, the cast in the chosen case throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The selector is fixed at construction, so one instance always runs the same case. Only 0
        // to 12 have their own case; negatives and values above 12 all fall to the else branch.
        return when (functionalityType) {
            // The result of this call is returned unchanged as the lambda's result. The captures
            // arrive in order: Modifier, ContextMenuColors, then a Function1, followed by the
            // Composer and the Int from the caller.
            0 -> ContextMenuUiKt.a(
                capturedValue2 as Modifier,
                capturedValue3 as ContextMenuColors,
                capturedValue4 as Function1<*, *>,
                p1 as Composer,
                p2 as Int
            )
            // The same capture layout as case 2, but the third capture is cast to
            // Arrangement.Horizontal and the function is d rather than e. The Density and
            // Constraints come from the caller, and the result is returned as is.
            1 -> LazyStaggeredGridDslKt.d(
                capturedValue2 as PaddingValues,
                capturedValue3 as StaggeredGridCells,
                capturedValue4 as Arrangement.Horizontal,
                p1 as Density,
                p2 as Constraints
            )
            // The mirror of case 1, using Arrangement.Vertical and e. Passing a Horizontal
            // arrangement here fails at the cast.
            2 -> LazyStaggeredGridDslKt.e(
                capturedValue2 as PaddingValues,
                capturedValue3 as StaggeredGridCells,
                capturedValue4 as Arrangement.Vertical,
                p1 as Density,
                p2 as Constraints
            )
            // The first and third captures are both cast to d0 and passed on around the
            // TextFieldSelectionState. The pointer change and offset come from the caller.
            3 -> TextFieldSelectionState.e(
                capturedValue2 as d0,
                capturedValue3 as TextFieldSelectionState,
                capturedValue4 as d0,
                p1 as PointerInputChange,
                p2 as Offset
            )
            // Shows a full-width Card whose content lambda is built from the mutable state and the
            // two callbacks.
            4 -> {
                val state = capturedValue2 as MutableState<*>
                val onDismiss = capturedValue3 as Function0<*>
                val onConfirm = capturedValue4 as Function1<*, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // shouldExecute gets two inputs: whether the low two bits of the changed flags
                // differ from 2, and the lowest bit. When it returns false the body is skipped,
                // and skipToGroupEnd keeps what was composed before.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            13687835, intValue, -1,
                            "cn.example.sustream.ui.screen.EditRetryDialog.<anonymous> (AgentPanel.kt:1380)"
                        )
                    }
                    // fillMaxWidth is called through its default-arguments form. The 0.0f and mask
                    // 1 mean the fraction argument is treated as not given.
                    val modifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion_2, 0.0f, 1, null)
                    // One 16 value is used for both the outer padding and the corner radius, so
                    // changing it changes both together.
                    val padding = 16f
                    // rememberComposableLambda keeps the content lambda across recompositions
                    // under its fixed key. The same state, onDismiss and onConfirm are handed on
                    // to it.
                    CardKt.Card(
                        PaddingKt.padding_3ABfNKs(modifier, Dp.constructor_impl(padding)),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(padding)), null, null,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            946606185, true,
                            androidx.compose.material3.carousel.a_2(state, onDismiss, onConfirm, 1), composer, 54
                        ), composer,
                        196614, 28
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping leaves the Card emitted by an earlier pass in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows the category screen's navigation icon, which depends on the selection mode in
            // the UI state.
            5 -> {
                val viewModel = capturedValue2 as SelectionViewModel
                val onBack = capturedValue3 as Function0<*>
                val state = capturedValue4 as State<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -979559814, intValue, -1,
                            "cn.example.sustream.ui.screen.CategoryScreen.<anonymous>.<anonymous> (CategoryScreen.kt:100)"
                        )
                    }
                    // Reading state.value here ties this body to that state, so a mode change
                    // recomposes it and can switch branches.
                    if ((state.value as CategoryUiState).mode == SelectionMode.MULTIPLE) {
                        // Each branch opens a replace group with its own key. That keeps the two
                        // icon buttons apart in composition, so switching mode swaps one out
                        // instead of reusing the other's slots.
                        composer.startReplaceGroup(-2058527388)
                        val changedInstance = composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        // The click lambda is rebuilt only when the viewModel instance changes or
                        // nothing has been remembered yet. Otherwise the same ScreenActionLambda
                        // is reused.
                        if (changedInstance || remembered == Composer.Companion_2.getEmpty()) {
                            remembered = ScreenActionLambda(viewModel, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        IconButtonKt.IconButton(
                            remembered as Function0<*>, null, false, null, null, null,
                            CategoryScreenSingletons.multipleModeIcon, composer, 1572864, 62
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2058264353)
                        // In single mode the captured onBack is used directly as the click
                        // handler, so nothing needs remembering.
                        IconButtonKt.IconButton(
                            onBack, null, false, null, null, null,
                            CategoryScreenSingletons.singleModeIcon, composer, 1572864, 62
                        )
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a top app bar whose title comes from the String and the MutableLongState, with
            // the back callback behind the navigation icon.
            6 -> {
                val title = capturedValue2 as String
                val state = capturedValue3 as MutableLongState
                val onBack = capturedValue4 as Function0<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1499578525, intValue, -1,
                            "cn.example.sustream.ui.screen.ClusterDetailScreen.<anonymous> (ClusterDetailScreen.kt:104)"
                        )
                    }
                    // The first color argument sets the bar's container to the theme's surface
                    // color. The 0L values leave the other colors to the defaults.
                    AppBarKt.TopAppBar_GHTll3U(
                        ComposableLambdaKt.rememberComposableLambda(
                            -936085927, true,
                            TitleLambda(11, title, state), composer, 54
                        ), null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1804013289, true, NavigationIconLambda(4, onBack),
                            composer, 54
                        ), null, 0.0f, null,
                        TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(
                            MaterialTheme.INSTANCE.getColorScheme(
                                composer,
                                MaterialTheme.`$stable`
                            ).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer,
                            TopAppBarDefaults.`$stable` shl 18, 62
                        ), null, composer, 390, 186
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a bottom bar of share actions only while the viewer's image list is not empty.
            7 -> {
                val state = capturedValue2 as State<*>
                val shareActions = capturedValue3 as ShareActions
                val state1 = capturedValue4 as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            125153092, intValue, -1,
                            "cn.example.sustream.ui.screen.ImageViewerScreen.<anonymous> (ImageViewerScreen.kt:181)"
                        )
                    }
                    // An empty list takes the else branch, which opens and closes an empty group
                    // under its own key, so the group structure stays balanced without drawing a
                    // bar.
                    if (!(state.value as ImageViewerUiState).images.isEmpty()) {
                        composer.startReplaceGroup(404239599)
                        // The bar color is the surface color copied with alpha 0.8, so content
                        // behind it shows through a little.
                        AppBarKt.BottomAppBar_1oL4kX8(
                            null,
                            Color.`copy_wmQWz5c$default`(
                                MaterialTheme.INSTANCE.getColorScheme(
                                    composer,
                                    MaterialTheme.`$stable`
                                ).getSurface_0d7_KjU(), 0.8f, 0.0f, 0.0f, 0.0f, 14, null
                            ), 0L,
                            0.0f, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                1928998225, true,
                                i_2(11, shareActions, state1), composer, 54
                            ), composer, 1572864, 61
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(405545598)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows the media player's top bar unless MediaPlayerUiState.topBarHidden is set.
            8 -> {
                val state = capturedValue2 as State<*>
                val onBack = capturedValue3 as Function0<*>
                val viewModel = capturedValue4 as PlayerViewModel
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -527528111, intValue, -1,
                            "cn.example.sustream.ui.screen.MediaPlayerScreen.<anonymous> (MediaPlayerScreen.kt:73)"
                        )
                    }
                    if (!(state.value as MediaPlayerUiState).topBarHidden) {
                        composer.startReplaceGroup(-304542537)
                        // This bar adds an actions slot built from the PlayerViewModel, unlike the
                        // bars in cases 6 and 9, which is why its flag values differ.
                        AppBarKt.TopAppBar_GHTll3U(
                            ComposableLambdaKt.rememberComposableLambda(
                                -135734054, true,
                                StateTextLambda(5, state), composer, 54
                            ), null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -1410657700, true, NavigationIconLambda(16, onBack),
                                composer, 54
                            ),
                            ComposableLambdaKt.rememberComposableLambda(
                                1005598405, true, PlayerActionsLambda(viewModel, 5),
                                composer, 54
                            ), 0.0f, null,
                            TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(
                                MaterialTheme.INSTANCE.getColorScheme(
                                    composer,
                                    MaterialTheme.`$stable`
                                ).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer,
                                TopAppBarDefaults.`$stable` shl 18, 62
                            ), null, composer, 3462, 178
                        )
                        composer.endReplaceGroup()
                    } else {
                        // A hidden top bar leaves only an empty group under a distinct key, so
                        // switching between shown and hidden swaps the group instead of reusing
                        // the bar's slots.
                        composer.startReplaceGroup(-303441231)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a top app bar whose title lambda reads both captured states, with onBack
            // behind the navigation icon.
            9 -> {
                val state = capturedValue2 as State<*>
                val state1 = capturedValue3 as State<*>
                val onBack = capturedValue4 as Function0<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            188161972, intValue, -1,
                            "cn.example.sustream.ui.screen.PdfViewerScreen.<anonymous> (PdfViewerScreen.kt:66)"
                        )
                    }
                    AppBarKt.TopAppBar_GHTll3U(
                        ComposableLambdaKt.rememberComposableLambda(
                            1730071160, true,
                            TitleLambda(17, state, state1), composer, 54
                        ), null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1661975558, true, NavigationIconLambda(21, onBack),
                            composer, 54
                        ), null, 0.0f, null,
                        TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(
                            MaterialTheme.INSTANCE.getColorScheme(
                                composer,
                                MaterialTheme.`$stable`
                            ).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer,
                            TopAppBarDefaults.`$stable` shl 18, 62
                        ), null, composer, 390, 186
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a Switch whose checked value comes from a Boolean state, with its change
            // callback built from the scope and the preferences.
            10 -> {
                val scope = capturedValue2 as Scope
                val preferences = capturedValue3 as SettingsPreferences
                val state = capturedValue4 as State<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1122457463, intValue, -1,
                            "cn.example.sustream.ui.screen.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:132)"
                        )
                    }
                    // The cast assumes the state holds a Boolean. Any other value throws here.
                    val booleanValue = state.value as Boolean
                    // The non-short-circuit or makes both changedInstance calls run on every pass,
                    // so each one records its instance. With || a true first result would skip the
                    // second check.
                    val changed = composer.changedInstance(scope) or composer.changedInstance(preferences)
                    var remembered = composer.rememberedValue()
                    // The ScreenCallbackLambda is rebuilt when either captured instance changes,
                    // or on the first pass when the remembered slot is empty.
                    if (changed || remembered == Composer.Companion_2.getEmpty()) {
                        remembered = ScreenCallbackLambda(4, scope, preferences)
                        composer.updateRememberedValue(remembered)
                    }
                    SwitchKt.Switch(
                        booleanValue, remembered as Function1<*, *>, null, null, false, null, null,
                        composer, 0, 124
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a TextButton for one trash item, with fixed button content and a click lambda
            // built from the view model, the item and a mutable state.
            11 -> {
                val viewModel = capturedValue2 as ScanViewModel
                val item = capturedValue3 as TrashItem
                val state = capturedValue4 as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -583292281, intValue, -1,
                            "cn.example.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:175)"
                        )
                    }
                    // Only the viewModel and item instances are checked. The captured MutableState
                    // is passed into the new lambda but does not by itself cause a rebuild.
                    val changed = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered == Composer.Companion_2.getEmpty()) {
                        remembered = androidx.compose.foundation.lazy.j_2(viewModel, item, state, 17)
                        composer.updateRememberedValue(remembered)
                    }
                    ButtonKt.TextButton(
                        remembered as Function0<*>, null, false, null, null, null, null, null, null,
                        TrashScreenSingletons.textButtonContent,
                        composer, 805306368, 510
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Builds the two-line detail text for one trash entry: size, deletion date, expiry and
            // original location.
            12 -> {
                val item = capturedValue2 as TrashItem
                val context = capturedValue3 as Context
                val format: DateFormat = capturedValue4 as SimpleDateFormat
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1530867881, intValue, -1,
                            "cn.example.sustream.ui.screen.TrashListItem.<anonymous> (TrashScreen.kt:210)"
                        )
                    }
                    val isDirectory = item.isDirectory
                    val deletedAt = item.deletedAt
                    val sizeText: String
                    // For a directory, R.string.trash_item_folder is passed in place of a size.
                    // For a file, Formatter.formatFileSize turns item.size into the size text, and
                    // an empty replace group under its own key keeps the two branches' groups
                    // apart.
                    if (isDirectory) {
                        sizeText = androidx.compose.ui.focus.a_2.m(
                            composer, 2009750561, R.string.trash_item_folder,
                            composer, 0
                        )
                    } else {
                        composer.startReplaceGroup(2009752409)
                        composer.endReplaceGroup()
                        sizeText = Formatter.formatFileSize(context, item.size)
                    }
                    // The date is formatted by the captured SimpleDateFormat, so its pattern and
                    // locale decide how the date looks.
                    val dateText = format.format(Date(deletedAt))
                    // Days left of the seven-day retention period
                    val daysLeft = 7 - ((System.currentTimeMillis() - deletedAt) / 86400000).toInt()
                    val expireText: String
                    // One day or fewer, including zero and negative counts for items more than
                    // seven days old, shows the expire-soon text. Larger counts pass daysLeft as
                    // the format argument of the day-count text.
                    if (daysLeft <= 1) {
                        expireText = androidx.compose.ui.focus.a_2.m(
                            composer, 2009760902, R.string.trash_item_expire_soon,
                            composer, 0
                        )
                    } else {
                        composer.startReplaceGroup(2009762610)
                        expireText = StringResources_androidKt.stringResource(
                            R.string.trash_item_expire_days,
                            arrayOf<Any>(daysLeft), composer, 0
                        )
                        composer.endReplaceGroup()
                    }
                    // The original-path resource gets StringOps.beforeLast(item.originalPath, '/')
                    // as its single format argument.
                    val pathText = StringResources_androidKt.stringResource(
                        R.string.trash_item_original_path,
                        arrayOf<Any>(StringOps.beforeLast(item.originalPath, '/')), composer, 0
                    )
                    // The first line joins size, date and expiry with " · " separators. That line,
                    // a newline and the path text are then passed to StringConcat.concat to give
                    // the two-line text.
                    val text = StringConcat.concat(
                        StringBuilder().append(sizeText).append(" \u00b7 ").append(dateText)
                            .append(" \u00b7 ").append(expireText), "\n", pathText
                    )
                    val theme = MaterialTheme.INSTANCE
                    val stable = MaterialTheme.`$stable`
                    val bodySmall: TextStyle = theme.getTypography(composer, stable).getBodySmall()
                    // The text uses the bodySmall style in the onSurfaceVariant color, and
                    // overflow is set to ellipsis so long paths are cut off with an ellipsis.
                    TextKt.Text_Nvy7gAk(
                        text, null, theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU(),
                        null, 0L, null, null, null, 0L, null, null, 0L,
                        TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 2, 0, null, bodySmall, composer, 0,
                        24960, 110586
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Here p1 must be a Float and p2 is ignored. The float, the seekable transition
                // state and the back-stack entry are captured in a SeekTransitionLambda, which
                // Launcher.launch starts on the captured scope. The call returns Unit right after.
                val scope = capturedValue2 as Scope
                val state = capturedValue3 as SeekableTransitionState<*>
                val entry = capturedValue4 as BackStackItem
                val floatValue = p1 as Float
                Launcher.launch(scope, null, null, SeekTransitionLambda(floatValue, state, entry, null), 3)
                Unit
            }
        }
    }
}
