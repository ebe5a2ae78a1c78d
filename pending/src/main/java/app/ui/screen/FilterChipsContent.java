/*
 * Draws the filter row for similar images. The FlowRow branch shows three on/off chips bound to
 * nearDuplicateOnly, screenshotOnly and highConfidenceOnly, then a directory chip placed in a Box
 * together with a dropdown menu. The menu's body is another instance of this class built with the
 * other constructor, so both branches share the same options list, change callback, filter object
 * and expanded state. Click handlers are stored in the composer's remembered slots and rebuilt
 * only when the inputs they capture change. The shared expanded state decides whether the menu is
 * open.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import common.ComposeNodeHelper;
import app.ui.SimilarImageFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

public final class FilterChipsContent implements Function3 {
    /**
     * Selects the branch in invoke: 0 for the dropdown item list, 1 for the chip row. It is fixed
     * by which constructor is used, since the two constructors differ only in parameter order.
     */
    public final int kind;
    /**
     * Current filter values, read for chip selection and passed into the click handlers.
     * composer.changed compares it so that handlers are rebuilt when a different filter object
     * arrives.
     */
    public final SimilarImageFilter filterState;
    /**
     * Callback captured by the remembered click handlers; passing a different instance also causes
     * those handlers to be rebuilt.
     */
    public final Function1 onFilterChange;
    /**
     * Boolean state read as the dropdown's open flag. It is also handed to the menu-item handlers,
     * the directory chip handler and the StateSetter instances.
     */
    public final MutableState expanded;
    /**
     * Strings shown one per menu item in the kind-0 branch; an empty list produces a single fixed
     * item instead.
     */
    public final ArrayList options;

    /**
     * Builds the kind-0 instance used as the dropdown body.
     */
    public FilterChipsContent(ArrayList arrayList, Function1 function1, SimilarImageFilter similarImageFilter, MutableState mutableState) {
        this.kind = 0;
        this.options = arrayList;
        this.onFilterChange = function1;
        this.filterState = similarImageFilter;
        this.expanded = mutableState;
    }

    /**
     * Builds the kind-1 instance used as the FlowRow body.
     */
    public FilterChipsContent(SimilarImageFilter similarImageFilter, Function1 function1, MutableState mutableState, ArrayList arrayList) {
        this.kind = 1;
        this.filterState = similarImageFilter;
        this.onFilterChange = function1;
        this.expanded = mutableState;
        this.options = arrayList;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ArrayList arrayList = this.options;
        switch (i) {
            case 0:
                ColumnScope DropdownMenu = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                DropdownMenu.getClass();
                // The first argument is false only when the masked flags equal 16: 16 gives false,
                // while 0, 1 or 17 give true. When the body is not run, the else branch calls
                // skipToGroupEnd so the previous output is kept.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1843527499, intValue, -1, "cn.example.sustream.ui.screen.FilterChipsRow.<anonymous>.<anonymous>.<anonymous> (SimilarImageScreen.kt:606)");
                    }
                    // The whole loop sits in one replace group, so the number of items inside it
                    // can change from one composition to the next.
                    composer.startReplaceGroup(2103402051);
                    Function1 function1 = this.onFilterChange;
                    SimilarImageFilter similarImageFilter = this.filterState;
                    MutableState mutableState = this.expanded;
                    int size = arrayList.size();
                    for (int index = 0; index < size; index++) {
                        String str = (String) arrayList.get(index);
                        // The item text is a remembered lambda per option. Remembered slots are
                        // consumed in call order, so each iteration reads its own slots in the
                        // same sequence every time.
                        ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(739026379, true, new SimilarCleanResult(str, 12), composer, 54);
                        boolean changed = composer.changed(function1) | composer.changed(similarImageFilter) | composer.changed(str);
                        Object rememberedValue = composer.rememberedValue();
                        // The handler is rebuilt when the callback, filter or option string
                        // changed, or on first composition while the slot still holds the empty
                        // marker. Otherwise the same instance is reused, so the item gets a stable
                        // onClick.
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new androidx.compose.material3.internal.n_2(function1, similarImageFilter, str, mutableState, 5);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(rememberComposableLambda, (Function0) rememberedValue, null, null, null, false, null, null, null, composer, 6, 508);
                    }
                    composer.endReplaceGroup();
                    // The empty and non-empty cases open groups with different keys, so switching
                    // between them replaces the content instead of misreading slots. The non-empty
                    // case opens an empty group only to keep that structure.
                    if (arrayList.isEmpty()) {
                        composer.startReplaceGroup(781342294);
                        ComposableLambda composableLambda = SimilarImageScreenSingletons.lambda11;
                        Object rememberedValue2 = composer.rememberedValue();
                        // This handler captures only the expanded state, so it is created on first
                        // composition and never rebuilt.
                        if (rememberedValue2 == Composer.Companion.getEmpty()) {
                            rememberedValue2 = new StateSetter(mutableState, 25);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda, (Function0) rememberedValue2, null, null, null, false, null, null, null, composer, 54, 508);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(781620023);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                FlowRowScope FlowRow = (FlowRowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                FlowRow.getClass();
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(135004310, intValue2, -1, "cn.example.sustream.ui.screen.FilterChipsRow.<anonymous> (SimilarImageScreen.kt:563)");
                    }
                    // The three plain chips share one pattern. Each takes its selected state from
                    // one boolean field, and its onClick is a ToggleAction2 whose last argument
                    // (0, 1 or 2) differs per chip. That handler is remembered until the callback
                    // or filter object changes.
                    SimilarImageFilter similarImageFilter2 = this.filterState;
                    boolean z = similarImageFilter2.nearDuplicateOnly;
                    Function1 function12 = this.onFilterChange;
                    boolean changed2 = composer2.changed(function12) | composer2.changed(similarImageFilter2);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changed2 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ToggleAction2(function12, similarImageFilter2, 0);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    ChipKt.FilterChip(z, (Function0) rememberedValue3, SimilarImageScreenSingletons.lambda7, null, false, null, null, null, null, null, null, null, composer2, 384, 0, 4088);
                    boolean z2 = similarImageFilter2.screenshotOnly;
                    boolean changed3 = composer2.changed(function12) | composer2.changed(similarImageFilter2);
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changed3 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new ToggleAction2(function12, similarImageFilter2, 1);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    ChipKt.FilterChip(z2, (Function0) rememberedValue4, SimilarImageScreenSingletons.lambda8, null, false, null, null, null, null, null, null, null, composer2, 384, 0, 4088);
                    boolean z3 = similarImageFilter2.highConfidenceOnly;
                    boolean changed4 = composer2.changed(function12) | composer2.changed(similarImageFilter2);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changed4 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new ToggleAction2(function12, similarImageFilter2, 2);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    ChipKt.FilterChip(z3, (Function0) rememberedValue5, SimilarImageScreenSingletons.lambda9, null, false, null, null, null, null, null, null, null, composer2, 384, 0, 4088);
                    Modifier.Companion companion = Modifier.Companion;
                    // Start of an inlined Box with top-start alignment. The directory chip and the
                    // dropdown become children of this one layout node.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer2, companion);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                    Function0 constructor = companion2.getConstructor();
                    // A missing applier is reported through invalidApplier before any node is
                    // touched.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    // On first composition (inserting) a new layout node is created; on
                    // recomposition the existing node is reused. startReusableNode must be matched
                    // by the endNode after the dropdown.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer composer3 = Updater.constructor_impl(composer2);
                    // The node receives the measure policy and current composition locals, then
                    // the materialized modifier along with the composite key hash update. All of
                    // this happens before the children are emitted.
                    ComposeNodeHelper.applyPolicyAndLocals(companion2, composer3, measurePolicy, composer3, currentCompositionLocalMap);
                    Updater.set_impl(composer3, materializeModifier, ComposeNodeHelper.updateCompositeKeyHash(companion2, composer3, hashCode, composer3));
                    BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
                    // The directory chip counts as selected whenever directoryFilter is non-null.
                    // Its handler also captures expanded, and its label is a remembered lambda
                    // built from the filter. A fixed singleton lambda fills the slot after
                    // enabled.
                    boolean z4 = similarImageFilter2.directoryFilter != null;
                    boolean changed5 = composer2.changed(similarImageFilter2) | composer2.changed(function12);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changed5 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new androidx.compose.foundation.lazy.j_2(similarImageFilter2, function12, this.expanded, 15);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    ChipKt.FilterChip(z4, (Function0) rememberedValue6, ComposableLambdaKt.rememberComposableLambda(1721178493, true, new androidx.compose.runtime.snapshots.d_2(similarImageFilter2, 12), composer2, 54), null, false, SimilarImageScreenSingletons.lambda10, null, null, null, null, null, null, composer2, 196992, 0, 4056);
                    MutableState mutableState2 = this.expanded;
                    // Reading the state value here subscribes this scope, so changing expanded
                    // recomposes the row and opens or closes the menu.
                    boolean booleanValue = ((Boolean) mutableState2.getValue()).booleanValue();
                    Object rememberedValue7 = composer2.rememberedValue();
                    // The dismiss handler captures only expanded, so it is remembered once.
                    if (rememberedValue7 == Composer.Companion.getEmpty()) {
                        rememberedValue7 = new StateSetter(mutableState2, 24);
                        composer2.updateRememberedValue(rememberedValue7);
                    }
                    // The menu body is a kind-0 FilterChipsContent built from the same options,
                    // callback, filter and state. Its lambda key matches the one used by the
                    // kind-0 trace event.
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(booleanValue, (Function0) rememberedValue7, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(1843527499, true, new FilterChipsContent(arrayList, function12, similarImageFilter2, mutableState2), composer2, 54), composer2, 48, 48, 2044);
                    // Closes the Box node opened by startReusableNode; without it, later siblings
                    // would be emitted inside the box.
                    composer2.endNode();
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
