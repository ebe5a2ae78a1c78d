/*
 * Supplies two composable bodies that share one captured string and one click callback. Variant 0
 * lays out a column holding either the string itself or a resource message when the string is
 * empty, followed by a spacer and a text button that runs the callback. Any other variant shows an
 * icon button running the callback while the string is non-empty, and shows nothing otherwise. In
 * both bodies the string's emptiness decides which replace group runs, so switching between empty
 * and non-empty swaps the content instead of updating it in place.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;

import app.compose.ComposeNodeHelper;
import cn.dalvator.sustream.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExtractDialogContent implements Function2 {
    // Selects which composable body this instance runs
    public final int variant;
    /**
     * Must be non-null, because both branches call length() on it.
     */
    public final String value;
    /**
     * Run by the TextButton in variant 0 and by the IconButton in the other variant.
     */
    public final Function0 onClick;

    public ExtractDialogContent(String str, Function0 function0, int i) {
        this.variant = i;
        this.value = str;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        Function0 function0 = this.onClick;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Low bits equal to 2 mean nothing changed and the body may be skipped; bit 0
                // forces execution.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-140479289, intValue, -1, "cn.dalvator.sustream.ui.screen.ExtractDialog.<anonymous> (ArchiveViewerScreen.kt:319)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // Top arrangement with start alignment gives a plain vertical stack,
                    // left-aligned.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The long composite key hash is folded to an int with Long.hashCode before it
                    // is stored on the node.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                    Function0 constructor = companion2.getConstructor();
                    // A null applier means this is not running inside a UI composition, and
                    // invalidApplier reports that as an error before any node is created.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // A node is created only while inserting; on later compositions useNode reuses
                    // the existing layout node. The endNode call after the children closes it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl = Updater.constructor_impl(composer);
                    ComposeNodeHelper.setMeasurePolicyAndLocals(companion2, constructor_impl, measurePolicy, constructor_impl, currentCompositionLocalMap);
                    // Updater.set_impl writes the modifier only on insert or when the value
                    // differs from the stored one, so unchanged modifiers cost nothing.
                    Updater.set_impl(constructor_impl, materializeModifier, ComposeNodeHelper.setCompositeKeyHash(companion2, constructor_impl, hashCode, constructor_impl));
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    String stringResource;
                    // Non-empty text is shown as it is, and the empty replace group keeps the
                    // group structure in step with the else branch. For example, "Docs" shows
                    // "Docs", while "" shows the placeholder resource text.
                    if (str.length() > 0) {
                        composer.startReplaceGroup(1786688698);
                        composer.endReplaceGroup();
                        stringResource = str;
                    } else {
                        stringResource = androidx.compose.ui.focus.a_2.m(composer, 1786689224, R.string.archive_viewer_no_dir_selected, composer, 0);
                    }
                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    int i = MaterialTheme.$stable;
                    TextStyle bodyMedium = materialTheme.getTypography(composer, i).getBodyMedium();
                    long textColor;
                    // The same emptiness test picks the color: onSurface for a real value,
                    // onSurfaceVariant for the placeholder.
                    if (str.length() > 0) {
                        composer.startReplaceGroup(1786695706);
                        textColor = materialTheme.getColorScheme(composer, i).getOnSurface_0d7_KjU();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1786697665);
                        textColor = materialTheme.getColorScheme(composer, i).getOnSurfaceVariant_0d7_KjU();
                        composer.endReplaceGroup();
                    }
                    // The text takes at most 3 lines and ends with an ellipsis, styled with the
                    // theme's bodyMedium; all other Text options keep their defaults.
                    TextKt.Text_Nvy7gAk(stringResource, null, textColor, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 3, 0, null, bodyMedium, composer, 0, 24960, 110586);
                    androidx.compose.ui.focus.a_2.u(12, companion, composer, 6);
                    // The button's content is the shared pasteMenuItem lambda, and a tap runs
                    // onClick.
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, DialogComposables.pasteMenuItem, composer, 805306368, 510);
                    // Closes the column node opened by startReusableNode; every child emitted
                    // above sits inside it.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2147114609, intValue2, -1, "cn.dalvator.sustream.ui.screen.SearchInputField.<anonymous> (SemanticSearchScreen.kt:332)");
                    }
                    // With an empty string only an empty replace group is emitted, so the callback
                    // can be reached only while the string has characters.
                    if (str.length() > 0) {
                        composer2.startReplaceGroup(256665360);
                        // The icon is the shared lambda27 content, and every other IconButton
                        // option keeps its default.
                        IconButtonKt.IconButton(function0, null, false, null, null, null, ComposableLambdaHolder2.lambda27, composer2, 1572864, 62);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(256852755);
                        composer2.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
