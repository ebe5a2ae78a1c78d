/*
 * Maps an integer fixed at construction to one of thirty fixed composable bodies: the numbered
 * cases 0 to 28 and a default. Each body takes a Composer and an Integer of changed flags and
 * returns the shared UnitValue. Every body follows the same steps: ask the composer whether to run
 * or skip, wrap the work in paired trace start and end calls while tracing is on, then emit
 * content or skip to the group end. The content is an icon, a text, a row holding an icon and a
 * text, or nothing. An instance holds only its index, and all per-call state lives in the composer
 * passed in.
 */
package screens;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.automirrored.filled.SortKt;
import androidx.compose.material.icons.filled.BugReportKt;
import androidx.compose.material.icons.filled.CreateNewFolderKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material.icons.filled.FullscreenExitKt;
import androidx.compose.material.icons.filled.FullscreenKt;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.material3.IconKt;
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

import core.UnitValue;
import functions.NoArgFunction;
import functions.TwoArgFunction;
import nodes.ComposeNodeHelper;
import cn.dalvator.sustream.R;

/**
 * Used through the TwoArgFunction interface, whose arguments are typed Object. The caller must
 * therefore pass a Composer first and a boxed Integer second, or the casts inside invoke fail at
 * runtime.
 */
public final class ComposableLambdaFactory implements TwoArgFunction {
    /**
     * Chooses the body that invoke runs. Values 0 to 28 pick the numbered cases, and every other
     * value, negatives included, falls to the default branch, which draws the back-arrow icon. The
     * field is final, so one instance renders the same content on every call.
     */
    public final int lambdaIndex;

    /**
     * Stores the index without a range check. An index such as 29 or -1 is not rejected here; each
     * invoke routes it to the default branch.
     */
    public ComposableLambdaFactory(int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.lambdaIndex;
        // Each branch hands back this same singleton instead of building a result, so callers can
        // compare by identity.
        UnitValue unit = UnitValue.INSTANCE;
        // This local is never reassigned. The first argument to shouldExecute therefore depends
        // only on the two low bits of the changed mask.
        boolean enabled = true;
        // Each index selects one composable lambda body of the screens.
        switch (index) {
            // Draws the search icon from the default icon set, labelled with the
            // file_browser_search string.
            case 0: {
                // The cast is checked at runtime. The composer belongs to the caller's
                // composition, and this body fills the composer's current group.
                Composer composer = (Composer) composerArg;
                // Bit flags from the caller. Only bits 0 and 1 are read in the test below.
                int changed = (Integer) changedArg;
                // The body runs unless the composer agrees to skip. The first argument is false
                // only when the two low bits equal 2, and the second argument is bit 0 alone.
                // Worked values: changed 2 gives (false, 0), letting the composer skip; changed 3
                // gives (true, 1); changed 0 gives (true, 0); changed 6, binary 110, also gives
                // (false, 0), because higher bits are ignored.
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    // Tracing is checked first, so no trace event is built unless a trace is being
                    // recorded. The start here and the end below sit in the same branch and must
                    // stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        // Each case passes its own fixed key and a descriptive label along with
                        // the changed mask, so trace events from different bodies can be told
                        // apart.
                        ComposerKt.traceEventStart(-1557501728, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$-1557501728.<anonymous> (FileBrowserScreen.kt:248)");
                    }
                    // The content description comes from a string resource read through the
                    // composer. The null and 0L arguments are passed in the same way by every icon
                    // case except 12 and 17.
                    IconKt.Icon_ww6aTOc_2(SearchKt.getSearch(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.file_browser_search, composer, 0),
                            null, 0L, composer, 0, 12);
                    // Closes the trace event only after the icon is emitted, so the event covers
                    // the whole body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On a skip, the composer keeps what this group emitted last time. Nothing in
                    // the body is evaluated again, including the string-resource lookup.
                    composer.skipToGroupEnd();
                }
                // Every branch ends in an explicit return, so no case falls through into the next.
                return unit;
            }
            // Sort icon from the auto-mirrored filled set, which flips in right-to-left layouts;
            // it is labelled with file_browser_sort.
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2019447654, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$2019447654.<anonymous> (FileBrowserScreen.kt:263)");
                    }
                    // The same Icon_ww6aTOc_2 call as case 0, with a different vector source and
                    // label. The other arguments are unchanged.
                    IconKt.Icon_ww6aTOc_2(SortKt.getSort(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.file_browser_sort, composer, 0), null,
                            0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // New-folder icon from the default set, labelled with file_browser_new_folder.
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1500994264, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$FileBrowserScreenKt.lambda$1500994264.<anonymous> (FileBrowserScreen.kt:278)");
                    }
                    // The content description comes from file_browser_new_folder. A change to that
                    // resource shows up here on the next composition that actually runs this body.
                    IconKt.Icon_ww6aTOc_2(CreateNewFolderKt.getCreateNewFolder(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.file_browser_new_folder, composer, 0),
                            null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // This case keeps the run-or-skip decision and the trace pairing but emits nothing
            // between them. When it runs, the slot it fills stays empty.
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Even with no content, the skip check still runs, so a skippable call still moves
                // the composer to the group end through the else branch.
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1385037105, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$HomeScreenKt.lambda$-1385037105.<anonymous> (HomeScreen.kt:220)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // A text case rather than an icon: it shows the app_name string with every styling
            // argument left null, zero or false.
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1042214385, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$HomeScreenKt.lambda$1042214385.<anonymous> (HomeScreen.kt:277)");
                    }
                    // Text_Nvy7gAk takes the string first and the composer near the end. The three
                    // trailing integers are the same in every text case: 4, 6, 18, 20, 22, 24 to
                    // 28, and the text inside case 12.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.app_name, composer, 0),
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Settings icon from the default set, labelled with action_settings.
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(152553278, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$HomeScreenKt.lambda$152553278.<anonymous> (HomeScreen.kt:280)");
                    }
                    IconKt.Icon_ww6aTOc_2(SettingsKt.getSettings(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.action_settings, composer, 0), null,
                            0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing image_viewer_confirm_delete_title, with the same default arguments
            // as the other text cases.
            case 6: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1098897082, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$1098897082.<anonymous> (ImageViewerScreen.kt:116)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.image_viewer_confirm_delete_title,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon from the auto-mirrored set, labelled with action_back. Cases 13, 15,
            // 19, 21 and 23 and the default branch emit this same icon and label, so editing that
            // resource changes all seven.
            case 7: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1672151223, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$-1672151223.<anonymous> (ImageViewerScreen.kt:172)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Share icon taken from Icons.Filled.INSTANCE, not Icons.INSTANCE.getDefault() as
            // cases 0, 2 and 5 use, labelled with image_viewer_share_action.
            case 8: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-860678701, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$-860678701.<anonymous> (ImageViewerScreen.kt:190)");
                    }
                    IconKt.Icon_ww6aTOc_2(ShareKt.getShare(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.image_viewer_share_action, composer,
                            0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Delete icon from the filled set, labelled with image_viewer_delete_action.
            case 9: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1013949066, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$1013949066.<anonymous> (ImageViewerScreen.kt:193)");
                    }
                    IconKt.Icon_ww6aTOc_2(DeleteKt.getDelete(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.image_viewer_delete_action, composer,
                            0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Info icon from the filled set, labelled with image_viewer_detail_action.
            case 10: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1451811893, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$-1451811893.<anonymous> (ImageViewerScreen.kt:196)");
                    }
                    IconKt.Icon_ww6aTOc_2(InfoKt.getInfo(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.image_viewer_detail_action, composer,
                            0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Uses the refresh vector with the image_viewer_rotate_action label. Case 14 draws the
            // same vector under benchmark_refresh, so the two cases differ only in their text.
            case 11: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(377394444, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ImageViewerScreenKt.lambda$377394444.<anonymous> (ImageViewerScreen.kt:199)");
                    }
                    IconKt.Icon_ww6aTOc_2(RefreshKt.getRefresh(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.image_viewer_rotate_action, composer,
                            0), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Builds a layout node by hand instead of calling a row composable. It emits a row
            // whose children are a bug-report icon and the benchmark_title text, placed one after
            // another from the start edge.
            case 12: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-606484862, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$IndexBenchmarkScreenKt.lambda$-606484862.<anonymous> (IndexBenchmarkScreen.kt:70)");
                    }
                    // Children are centred vertically within the row's height.
                    Alignment.Vertical centerVertically = Alignment.Companion_2.getCenterVertically();
                    // An empty modifier. It serves both as the row's own modifier and as an
                    // argument to a call between the two children.
                    Modifier.Companion companion = Modifier.Companion_2;
                    // The measure policy combines the start arrangement with the vertical
                    // alignment above, and it is built before the node opens.
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(),
                            centerVertically, composer, 48);
                    // Long.hashCode folds the 64-bit composite key into an int by XOR-ing its two
                    // halves. For example, 0x0000000100000002 gives 1 ^ 2 = 3. This int is handed
                    // to ComposeNodeHelper.setCompositeKeyHash further down.
                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    // Read before the node starts, so the map holds the composition locals in
                    // effect where this row sits.
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    // Resolves the empty modifier against this composer. The result is what the
                    // updater attaches to the node.
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion uiNodeCompanion = ComposeUiNode.Companion_2;
                    // The factory is only used when a new node has to be created in the insert
                    // branch below.
                    NoArgFunction constructor = uiNodeCompanion.getConstructor();
                    // Node emission needs an applier. When none is attached, invalidApplier is
                    // called before any node group is opened.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the node group. It must be closed by endNode after both children, or
                    // the composer's group nesting is left unbalanced.
                    composer.startReusableNode();
                    // On first composition the composer is inserting, so a fresh node is built
                    // from the constructor. On recomposition, the node already at this position is
                    // reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // Wraps the composer so that property writes below go to the node just created
                    // or reused.
                    Composer updater = Updater.constructor_impl(composer);
                    // Hands the row measure policy and the captured locals map to
                    // ComposeNodeHelper together with the updater. This must happen after the node
                    // exists and before its children are emitted.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(uiNodeCompanion, updater, rowMeasurePolicy, updater,
                            currentCompositionLocalMap);
                    // Sets the materialized modifier through the updater. The setter passed with
                    // it is the value ComposeNodeHelper.setCompositeKeyHash returns for the key
                    // computed above.
                    Updater.set_impl(updater, materializeModifier,
                            ComposeNodeHelper.setCompositeKeyHash(uiNodeCompanion, updater, compositeKeyHash, updater));
                    RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                    // First child: the bug-report icon with a null content description. It is
                    // tinted with the theme's primary colour, read through the composer.
                    IconKt.Icon_ww6aTOc_2(BugReportKt.getBugReport(Icons.Filled.INSTANCE), null, null,
                            MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)
                            .getPrimary_0d7_KjU(), composer, 48, 4);
                    androidx.compose.foundation.f0_2.v(8, companion, composer, 6);
                    // Second child: the benchmark_title text. Children are placed in emission
                    // order, so the text appears after the icon and the call between them.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.benchmark_title, composer,
                            0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 0, 0, 262142);
                    // Closes the node. Everything emitted since startReusableNode becomes a child
                    // of this row.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon labelled with action_back, identical in output to case 7.
            case 13: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(292452130, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$IndexBenchmarkScreenKt.lambda$292452130.<anonymous> (IndexBenchmarkScreen.kt:82)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Refresh icon from the filled set, labelled with benchmark_refresh.
            case 14: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-812373937, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$IndexBenchmarkScreenKt.lambda$-812373937.<anonymous> (IndexBenchmarkScreen.kt:87)");
                    }
                    IconKt.Icon_ww6aTOc_2(RefreshKt.getRefresh(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.benchmark_refresh, composer, 0), null,
                            0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon labelled with action_back, identical in output to case 7.
            case 15: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(506373498, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$MediaPlayerScreenKt.lambda$506373498.<anonymous> (MediaPlayerScreen.kt:85)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Fullscreen icon from the filled set, labelled with media_player_fullscreen.
            case 16: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1906132327, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$MediaPlayerScreenKt.lambda$1906132327.<anonymous> (MediaPlayerScreen.kt:90)");
                    }
                    IconKt.Icon_ww6aTOc_2(FullscreenKt.getFullscreen(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.media_player_fullscreen, composer, 0),
                            null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Fullscreen-exit icon labelled with media_player_exit_fullscreen. It is the one icon
            // case that reads a theme colour in the position where the other icon cases pass 0L.
            case 17: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(49950021, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$MediaPlayerScreenKt.lambda$49950021.<anonymous> (MediaPlayerScreen.kt:141)");
                    }
                    // The onSurface colour is fetched through the composer on each run, so the
                    // tint follows the current colour scheme. The trailing integers differ from
                    // the plain icon cases because the tint argument is supplied here.
                    IconKt.Icon_ww6aTOc_2(FullscreenExitKt.getFullscreenExit(Icons.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.media_player_exit_fullscreen,
                            composer, 0), null,
                            MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)
                            .getOnSurface_0d7_KjU(), composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing model_download_title.
            case 18: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-205721895, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ModelDownloadScreenKt.lambda$-205721895.<anonymous> (ModelDownloadScreen.kt:52)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.model_download_title,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon labelled with action_back, identical in output to case 7.
            case 19: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1850888327, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$ModelDownloadScreenKt.lambda$-1850888327.<anonymous> (ModelDownloadScreen.kt:55)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing paywall_title.
            case 20: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1692949802, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PaywallScreenKt.lambda$-1692949802.<anonymous> (PaywallScreen.kt:145)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.paywall_title, composer,
                            0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon labelled with action_back, identical in output to case 7.
            case 21: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-544532938, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PaywallScreenKt.lambda$-544532938.<anonymous> (PaywallScreen.kt:148)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing paywall_code_label.
            case 22: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1825444441, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PaywallScreenKt.lambda$-1825444441.<anonymous> (PaywallScreen.kt:394)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.paywall_code_label,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-arrow icon labelled with action_back, identical in output to case 7.
            case 23: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1974873320, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PdfViewerScreenKt.lambda$-1974873320.<anonymous> (PdfViewerScreen.kt:77)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing privacy_vault_operation_done.
            case 24: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(148714370, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$148714370.<anonymous> (PrivacyVaultScreen.kt:108)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_operation_done,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing privacy_vault_new_password_label.
            case 25: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2115987401, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-2115987401.<anonymous> (PrivacyVaultScreen.kt:438)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_new_password_label,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing privacy_vault_confirm_password_label.
            case 26: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(808223150, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$808223150.<anonymous> (PrivacyVaultScreen.kt:453)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_confirm_password_label,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing privacy_vault_confirm_move_title.
            case 27: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1296510038, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-1296510038.<anonymous> (PrivacyVaultScreen.kt:656)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_confirm_move_title,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text case showing privacy_vault_scan_title.
            case 28: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-8543783, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$-8543783.<anonymous> (PrivacyVaultScreen.kt:673)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.privacy_vault_scan_title,
                            composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached for every index other than 0 to 28. It draws the back-arrow icon labelled
            // with action_back, so an out-of-range index still renders an icon instead of failing.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The same run-or-skip test as the numbered cases. For example, index 40 with
                // changed 2 lets the composer skip, just as case 7 would.
                if (composer.shouldExecute((changed & 3) == 2 ? false : enabled, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1019712121, changed, -1,
                                "com.example.sustream.ui.screen.ComposableSingletons$PrivacyVaultScreenKt.lambda$1019712121.<anonymous> (PrivacyVaultScreen.kt:676)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L,
                            composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // As in every other branch, a skip leaves the previously emitted back-arrow
                    // icon in place without evaluating the body again.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
