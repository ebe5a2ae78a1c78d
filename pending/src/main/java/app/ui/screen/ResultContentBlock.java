/*
 * Draws the failure part of a cleaning result inside a padded column. It shows up to five failed
 * entries as "file name: reason" lines, then one summary line with the remaining count when more
 * than five failed. Both kinds build the same layout and differ only in the summary string
 * resource and their group keys. Kind 0 uses the basic cleaner text, and any other kind uses the
 * deep analysis text. The failure list is read from the stored CleanResult each time the block
 * runs, so its contents at that moment decide what appears.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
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
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;

import app.clean.CleanCandidate;
import app.clean.CleanResult;
import composenode.ComposeNodeHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import cn.dalvator.sustream.R;

import java.util.List;
import java.util.Objects;

public final class ResultContentBlock implements Function3 {
    public final int kind;
    /**
     * Only its failedItems list is read. Each element must be a Pair of a CleanCandidate and a
     * String reason, or the casts in the loop throw.
     */
    public final CleanResult report;

    public ResultContentBlock(CleanResult cleanResult, int i) {
        this.kind = i;
        this.report = cleanResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                Objects.requireNonNull(columnScope);
                // The body runs unless the flags give 16 under mask 17 (inputs unchanged, no force
                // bit) and the composer can skip. In the skip case, skipToGroupEnd keeps the
                // earlier output.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2140892458, intValue, -1, "com.example.sustream.ui.screen.CleanResultContent.<anonymous>.<anonymous> (BasicCleanerScreen.kt:207)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // 12 dp of padding on all four sides around the whole block of lines.
                    Modifier paddedModifier = PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(12));
                    // Top arrangement with start alignment stacks the lines from the top, each
                    // flush with the start edge.
                    MeasurePolicy rememberColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node opens, then written into it through the updater once it
                    // exists.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                    Function0 constructor = companion2.getConstructor();
                    // A layout node needs an applier; without one, invalidApplier throws before
                    // any node is started.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // On first composition a new layout node is built from the ComposeUiNode
                    // constructor. On later passes the existing node is reused, so only its
                    // changed properties are updated.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    // The measure policy and composition locals reach the node through
                    // ComposeNodeHelper. The block that applyKeyHash returns is then used to set
                    // the padded modifier.
                    ComposeNodeHelper.applyPolicyAndLocals(companion2, updater, rememberColumnMeasurePolicy, updater, currentCompositionLocalMap);
                    Updater.set_impl(updater, materializeModifier, ComposeNodeHelper.applyKeyHash(companion2, updater, hashCode, updater));
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    // The rows sit in their own replace group, so a changing number of lines stays
                    // inside one group and does not shift the groups that follow.
                    composer.startReplaceGroup(1002813263);
                    List<Pair> list = this.report.failedItems;
                    // take caps the output at five rows: a list of three gives three rows, and an
                    // empty list gives none.
                    for (Pair pair2 : CollectionsKt.take(list, 5)) {
                        CleanCandidate appContainer = (CleanCandidate) pair2.getFirst();
                        String str = (String) pair2.getSecond();
                        // Joins the candidate's file name and the reason with ": ", so a file
                        // cache.db with reason "busy" shows as "cache.db: busy".
                        String str2 = appContainer.file.getName() + ": " + str;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int i = MaterialTheme.$stable;
                        TextStyle bodySmall = materialTheme.getTypography(composer, i).getBodySmall();
                        Composer composer2 = composer;
                        // Error-container foreground color and bodySmall style, held to one
                        // unwrapped line with an ellipsis so a long reason cannot make the row
                        // taller.
                        TextKt.Text_Nvy7gAk(str2, null, materialTheme.getColorScheme(composer2, i).getOnErrorContainer_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, bodySmall, composer2, 0, 24960, 110586);
                        composer = composer2;
                    }
                    Composer composer3 = composer;
                    composer.endReplaceGroup();
                    // Only lists longer than five get the summary. With 8 failures the string
                    // receives 8 - 5 = 3, the number of rows not shown; a list of exactly five
                    // adds nothing.
                    if (list.size() > 5) {
                        composer3.startReplaceGroup(1022962092);
                        String stringResource = StringResources_androidKt.stringResource(R.string.basic_cleaner_failed_more, new Object[]{Integer.valueOf(list.size() - 5)}, composer3, 0);
                        MaterialTheme materialTheme2 = MaterialTheme.INSTANCE;
                        int i2 = MaterialTheme.$stable;
                        TextStyle bodySmall3 = materialTheme2.getTypography(composer3, i2).getBodySmall();
                        // Same error-container color and bodySmall style as the rows above.
                        TextKt.Text_Nvy7gAk(stringResource, null, materialTheme2.getColorScheme(composer3, i2).getOnErrorContainer_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall3, composer3, 0, 0, 131066);
                        composer3.endReplaceGroup();
                    } else {
                        // The empty group keeps a group at this position in both branches, so
                        // moving between more than five and at most five failures swaps one group
                        // and does not shift the others.
                        composer3.startReplaceGroup(1023270294);
                        composer3.endReplaceGroup();
                    }
                    // Closes the column node opened by startReusableNode; the texts composed since
                    // then become its children.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Nothing changed and skipping is allowed, so the previous column and its
                    // lines are kept as they are.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Same layout and rules as kind 0 under its own group keys; only the summary
                // resource differs.
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                Objects.requireNonNull(columnScope2);
                if (composer4.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2124487542, intValue2, -1, "com.example.sustream.ui.screen.DeepCleanResultContent.<anonymous>.<anonymous> (DeepAnalysisScreen.kt:449)");
                    }
                    Modifier.Companion companion3 = Modifier.Companion;
                    Modifier paddedModifier2 = PaddingKt.padding_3ABfNKs(companion3, Dp.constructor_impl(12));
                    MeasurePolicy rememberColumnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer4, 0);
                    int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer4, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer4.getCurrentCompositionLocalMap();
                    Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(composer4, paddedModifier2);
                    ComposeUiNode.Companion companion4 = ComposeUiNode.Companion;
                    Function0 constructor2 = companion4.getConstructor();
                    if (composer4.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(constructor2);
                    } else {
                        composer4.useNode();
                    }
                    Composer updater2 = Updater.constructor_impl(composer4);
                    ComposeNodeHelper.applyPolicyAndLocals(companion4, updater2, rememberColumnMeasurePolicy2, updater2, currentCompositionLocalMap2);
                    Updater.set_impl(updater2, materializeModifier2, ComposeNodeHelper.applyKeyHash(companion4, updater2, hashCode2, updater2));
                    ColumnScopeInstance columnScopeInstance2 = ColumnScopeInstance.INSTANCE;
                    composer4.startReplaceGroup(577421571);
                    List<Pair> list2 = this.report.failedItems;
                    for (Pair pair22 : CollectionsKt.take(list2, 5)) {
                        CleanCandidate appContainer2 = (CleanCandidate) pair22.getFirst();
                        String str4 = (String) pair22.getSecond();
                        String str5 = appContainer2.file.getName() + ": " + str4;
                        MaterialTheme materialTheme3 = MaterialTheme.INSTANCE;
                        int i3 = MaterialTheme.$stable;
                        TextStyle bodySmall2 = materialTheme3.getTypography(composer4, i3).getBodySmall();
                        TextKt.Text_Nvy7gAk(str5, null, materialTheme3.getColorScheme(composer4, i3).getOnErrorContainer_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, bodySmall2, composer4, 0, 24960, 110586);
                    }
                    composer4.endReplaceGroup();
                    if (list2.size() > 5) {
                        composer4.startReplaceGroup(720721528);
                        // deep_analysis_failed_more receives the same count, the list size minus
                        // five.
                        String stringResource2 = StringResources_androidKt.stringResource(R.string.deep_analysis_failed_more, new Object[]{Integer.valueOf(list2.size() - 5)}, composer4, 0);
                        MaterialTheme materialTheme4 = MaterialTheme.INSTANCE;
                        int i4 = MaterialTheme.$stable;
                        TextStyle bodySmall4 = materialTheme4.getTypography(composer4, i4).getBodySmall();
                        TextKt.Text_Nvy7gAk(stringResource2, null, materialTheme4.getColorScheme(composer4, i4).getOnErrorContainer_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall4, composer4, 0, 0, 131066);
                        composer4.endReplaceGroup();
                    } else {
                        composer4.startReplaceGroup(721029730);
                        composer4.endReplaceGroup();
                    }
                    composer4.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
