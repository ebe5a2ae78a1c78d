/*
 * Stores a deferred composable call and, when invoked with a composer and a boxed changed-flags
 * integer, picks its target by the kind field. Cases 0 through 9 pass the stored objects, intArg
 * and the unboxed flags straight to library helpers and return the helper's result. The app cases
 * call a screen or row with first and second, rebuild the flags from intArg with bit 0 set, and
 * return y.a. Case 22 comes from the three-argument constructor and draws a scan-result dialog
 * inline. The kind must match the types held in first and second, because each case casts them and
 * a mismatch throws ClassCastException.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.Modifier;

import app.ui.SearchViewModel;
import app.ui.MediaScanViewModel;
import app.ui.PrivacyItem;
import app.ui.ScanStatus;
import app.ui.ScanViewModel;
import app.ui.VaultUiState;
import app.ui.VaultViewModel;
import app.ui.CleanerViewModel;
import app.ui.SimilarImageViewModel;

import app.ui.screen.AgentPanelKt;
import app.ui.screen.AgentSettingsScreenKt;
import app.ui.screen.ArchiveViewerComposables;
import app.ui.screen.BasicCleanerScreenKt;
import app.ui.screen.CleanerReportScreen;
import app.ui.screen.DeepCategoryCardKt;
import app.ui.screen.DialogsKt;
import app.ui.screen.EpubFileInfo;
import app.ui.screen.FeatureItem;
import app.ui.screen.HomeScreenKt;
import app.ui.screen.PrivacyVaultScreenKt;
import app.ui.screen.QuickAccessItem;
import app.ui.screen.ReadingCompanionPickerScreenKt;
import app.ui.screen.SemanticSearchComposables;
import app.ui.screen.SimilarImageScreenKt;
import app.ui.screen.SmartClusteringScreenKt;
import app.ui.screen.StateSetter;
import app.ui.screen.TrashScreenKt;
import app.ui.screen.BenchmarkComposables;

import app.index.SmartClusterWithCount;

import app.clean.CleanCandidate;
import app.clean.FileDetail;
import app.clean.OldFileThreshold;
import app.clean.ZipEntryItem;

import agent.AgentConfigStore;

import clustering.ModelState;

import java.util.Set;

import xa.y;

/**
 * 按 kind 分派的 Composable lambda（多数分支用于重组时重新调用对应的 Composable）
 */
public final class ComposableSwitchLambda implements mb.e_2 {
    /**
     * Chooses the branch in invoke; any value without its own case, including negatives or
     * anything above 28, falls through to the default TrashScreen call.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Library cases pass it through unchanged, the app composables treat it as the saved changed
     * flags, and kind 22 reads it as the result count shown in the dialog.
     */
    public final int intArg;

    /**
     * Stores the same four fields as the next constructor and differs only in where intArg sits in
     * the parameter list, so callers pick whichever overload matches their argument order.
     */
    public ComposableSwitchLambda(Object first, int intArg, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.intArg = intArg;
        this.second = second;
    }

    public ComposableSwitchLambda(Object first, Object second, int intArg, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.intArg = intArg;
    }

    /**
     * Fixes kind to 22, so first must be a State whose value is a VaultUiState and second the
     * MutableState handed to the remembered StateSetter.
     */
    public ComposableSwitchLambda(int intArg, State first, MutableState second) {
        this.kind = 22;
        this.intArg = intArg;
        this.first = first;
        this.second = second;
    }

    /**
     * A changedObj that is not an Integer throws ClassCastException, and a null throws on
     * unboxing, before any composable runs.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            // The library cases hand over the raw flags and return whatever the callee returns,
            // unlike the app cases below.
            case 0:
                return Transition.a((Transition) this.first,
                        this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 1:
                return CanvasKt.c((Modifier) this.first,
                        (mb.c_2) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 2:
                return ContextMenuScope.b((ContextMenuScope) this.first,
                        (ContextMenuColors) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 3:
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) this.first,
                        this.intArg,
                        this.second,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            // Cases 4, 5, 6 and 9 all take a content lambda as second and differ only in what they
            // provide: one ProvidedValue, an array of them, a whole CompositionLocalContext, or a
            // RetainedValuesStore.
            case 4:
                return CompositionLocalKt.a((ProvidedValue) this.first,
                        (mb.e_2) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 5:
                return CompositionLocalKt.d((ProvidedValue[]) this.first,
                        (mb.e_2) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 6:
                return CompositionLocalKt.c((CompositionLocalContext) this.first,
                        (mb.e_2) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 7:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.first,
                        this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            // The slots are reversed from case 7: first is the argument array and second the
            // lambda, and intArg comes between them in the call.
            case 8:
                return ComposableLambdaNImpl.a((Object[]) this.first,
                        this.intArg,
                        (ComposableLambdaNImpl) this.second,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            case 9:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) this.first,
                        (mb.e_2) this.second,
                        this.intArg,
                        (Composer) composerObj,
                        ((Integer) changedObj).intValue());
            // In the app cases intArg | 1 sets bit 0, the force bit, before updateChangedFlags
            // adjusts the flags, so the callee runs again even if its arguments are unchanged; for
            // example saved flags 6 become 7.
            case 10:
                AgentPanelKt.MessageText((String) this.first,
                        (Modifier) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 11:
                AgentPanelKt.SelectionList((Set) this.first,
                        (mb.c_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 12:
                AgentSettingsScreenKt.AgentSettingsScreen((AgentConfigStore) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 13:
                ArchiveViewerComposables.ZipEntryRow((ZipEntryItem) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 14:
                BasicCleanerScreenKt.BasicCleanerScreen((VaultViewModel) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 15:
                CleanerReportScreen.CleanerReportContent((CleanerViewModel) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 16:
                DeepCategoryCardKt.OldFileThresholdSelector((OldFileThreshold) this.first,
                        (mb.c_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 17:
                DeepCategoryCardKt.DeepCategorySection((CleanCandidate) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 18:
                DialogsKt.FileDetailDialog((FileDetail) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 19:
                HomeScreenKt.QuickAccessCard((QuickAccessItem) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 20:
                HomeScreenKt.FeatureCard((FeatureItem) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 21:
                BenchmarkComposables.BenchmarkScreen((MediaScanViewModel) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 22: {
                State uiState = (State) this.first;
                MutableState dialogState = (MutableState) this.second;
                Composer composer = (Composer) composerObj;
                // The unboxed flags are read directly here instead of going through
                // updateChangedFlags, because this branch runs its body inline.
                int integer = (Integer) changedObj;
                // The first test is false only when the low two bits are exactly 0b10, and bit 0
                // is passed as the force flag; with flags 2 the composer may skip, while 0 or 3
                // make it execute.
                if (composer.shouldExecute((integer & 3) != 2, integer & 1)) {
                    // Start and end trace events are both guarded by isTraceInProgress, so they
                    // are emitted as a pair only while a trace is running.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1533278796,
                                integer,
                                -1,
                                "cn.example.sustream.ui.screen.ScanPage.<anonymous> (PrivacyVaultScreen.kt:701)");
                    }
                    // count is assigned only after the status check passes, and it is read only
                    // inside the dialog branch.
                    int count;
                    // 扫描完成且有结果、提示尚未处理时显示结果对话框
                    if (((VaultUiState) uiState.getValue()).scanStatus == ScanStatus.DONE
                            && (count = this.intArg) > 0
                            && !((VaultUiState) uiState.getValue()).resultDismissed) {
                        // The dialog branch and the empty branch use different group keys, so
                        // switching between them drops the other branch's slots, including the
                        // remembered setter.
                        composer.startReplaceGroup(-931310143);
                        // The setter is created once on first composition, when the slot holds the
                        // empty sentinel, and reused afterwards, so the dialog gets the same
                        // callback instance on each recomposition.
                        Object remembered = composer.rememberedValue();
                        if (remembered == Composer.Companion_2.getEmpty()) {
                            remembered = new StateSetter(dialogState, 19);
                            composer.updateRememberedValue(remembered);
                        }
                        PrivacyVaultScreenKt.ScanResultDialog(count, (mb.a_2) remembered, composer, 48);
                        composer.endReplaceGroup();
                    } else {
                        // The empty branch still opens and closes a group, so both outcomes keep
                        // the same group structure at this position.
                        composer.startReplaceGroup(-931143890);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the composer does not need to execute, it keeps the output from the
                    // previous composition and skips this body.
                    composer.skipToGroupEnd();
                }
                return y.a;
            }
            case 23:
                PrivacyVaultScreenKt.PrivacyItemRow((PrivacyItem) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 24:
                ReadingCompanionPickerScreenKt.EpubFileRow((EpubFileInfo) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 25:
                SemanticSearchComposables.SemanticSearchScreen((SearchViewModel) this.first,
                        (mb.c_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 26:
                SemanticSearchComposables.ModelStateBanner((ModelState) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 27:
                SimilarImageScreenKt.SimilarImageScreen((SimilarImageViewModel) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            case 28:
                SmartClusteringScreenKt.ClusterCard((SmartClusterWithCount) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj,
                        RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1));
                return y.a;
            // Every kind without an explicit case lands here, so a wrong kind value shows up as a
            // ClassCastException on first rather than as a missing branch.
            default:
                TrashScreenKt.TrashScreen((ScanViewModel) this.first,
                        (mb.a_2) this.second,
                        (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(intArg | 1));
                return y.a;
        }
    }
}
