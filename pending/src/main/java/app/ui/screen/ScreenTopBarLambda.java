/*
 * One class serves as eight top-bar composable bodies chosen by screenIndex. Cases 0, 2, 4 and 7
 * each draw a TopAppBar whose navigation icon is a new ScreenTopBarLambda with index 1, 3, 5 or 6.
 * Each bar case is therefore paired with one icon case that receives the same onNavigateBack. Icon
 * cases, and the default case, draw an IconButton whose click calls onNavigateBack, with icon
 * content taken from a static lambda holder. Every case follows one pattern: ask shouldExecute,
 * bracket the work with trace events, or skip to the group end.
 */
package app.ui.screen;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenTopBarLambda implements Function2 {
    /**
     * Values 0 to 7 pick an explicit case; any other value, including negatives, falls through to
     * the default back button.
     */
    public final int screenIndex;
    /**
     * Used only as the IconButton click handler; bar cases pass it unchanged into the icon
     * instance they create.
     */
    public final Function0 onNavigateBack;

    public ScreenTopBarLambda(int screenIndex, Function0 onNavigateBack) {
        this.screenIndex = screenIndex;
        this.onNavigateBack = onNavigateBack;
    }

    @Override
    public Object invoke(Object composerRaw, Object changedRaw) {
        // Every branch returns Unit.INSTANCE itself, so no case falls through into the next.
        switch (screenIndex) {
            case 0: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                // The body runs unless the low two bits of changed are 2 and the composer lets it
                // skip; changed = 2 skips when allowed, while changed = 0 always runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2041306277, changed, -1, "com.example.sustream.ui.screen.SettingsScreen.<anonymous> (SettingsScreen.kt:78)");
                    }
                    // The key -231732193 given to rememberComposableLambda is the same key case 1
                    // passes to traceEventStart. This bar passes null for colors, where cases 2, 4
                    // and 7 pass the theme surface color.
                    AppBarKt.TopAppBar_GHTll3U(ComposableLambdaRegistry.titleLambda, null, ComposableLambdaKt.rememberComposableLambda(-231732193, true, new ScreenTopBarLambda(1, this.onNavigateBack), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the earlier bar, and no new icon instance is built.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-231732193, changed, -1, "com.example.sustream.ui.screen.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:81)");
                    }
                    // IconButton's first argument is its onClick, so tapping the icon calls
                    // onNavigateBack; the icon content is ComposableLambdaRegistry.iconLambda.
                    IconButtonKt.IconButton(this.onNavigateBack, null, false, null, null, null, ComposableLambdaRegistry.iconLambda, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(584251097, changed, -1, "com.example.sustream.ui.screen.SimilarImageScreen.<anonymous> (SimilarImageScreen.kt:154)");
                    }
                    // Pairs with case 3 under key 1447018783, which case 3 also uses in its trace
                    // call. The container color is the theme surface color read on this run.
                    AppBarKt.TopAppBar_GHTll3U(ComposableLambdas3.lambda1, null, ComposableLambdaKt.rememberComposableLambda(1447018783, true, new ScreenTopBarLambda(3, this.onNavigateBack), composer, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 18, 62), null, composer, 390, 186);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1447018783, changed, -1, "com.example.sustream.ui.screen.SimilarImageScreen.<anonymous>.<anonymous> (SimilarImageScreen.kt:167)");
                    }
                    // Same back button as case 1, but with its icon content taken from
                    // ComposableLambdas3.lambda2.
                    IconButtonKt.IconButton(this.onNavigateBack, null, false, null, null, null, ComposableLambdas3.lambda2, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1184711573, changed, -1, "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous> (SmartCleanScreen.kt:195)");
                    }
                    // Pairs with case 5 under key 107969243, the same key case 5 traces with. The
                    // title comes from PreviewLambdaCache.contentLambda5.
                    AppBarKt.TopAppBar_GHTll3U(PreviewLambdaCache.contentLambda5, null, ComposableLambdaKt.rememberComposableLambda(107969243, true, new ScreenTopBarLambda(5, this.onNavigateBack), composer, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 18, 62), null, composer, 390, 186);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(107969243, changed, -1, "com.example.sustream.ui.screen.SmartCleanScreen.<anonymous>.<anonymous> (SmartCleanScreen.kt:208)");
                    }
                    // Back button for case 4's bar, with its icon content from
                    // PreviewLambdaCache.contentLambda6.
                    IconButtonKt.IconButton(this.onNavigateBack, null, false, null, null, null, PreviewLambdaCache.contentLambda6, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(144383922, changed, -1, "com.example.sustream.ui.screen.SmartClusteringScreen.<anonymous>.<anonymous> (SmartClusteringScreen.kt:102)");
                    }
                    // Icon case for the bar in case 7, which sits after it in the switch; the icon
                    // content is ContentLambdas1.contentLambda2.
                    IconButtonKt.IconButton(this.onNavigateBack, null, false, null, null, null, ContentLambdas1.contentLambda2, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1574990920, changed, -1, "com.example.sustream.ui.screen.SmartClusteringScreen.<anonymous> (SmartClusteringScreen.kt:89)");
                    }
                    // Creates the icon instance with index 6 rather than 8, so the pairing is not
                    // simply index plus one. Key 144383922 matches case 6's trace key.
                    AppBarKt.TopAppBar_GHTll3U(ContentLambdas1.contentLambda1, null, ComposableLambdaKt.rememberComposableLambda(144383922, true, new ScreenTopBarLambda(6, this.onNavigateBack), composer, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_5tl4gsc(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, 0L, 0L, 0L, 0L, composer, TopAppBarDefaults.$stable << 18, 62), null, composer, 390, 186);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // No bar case in this class creates an instance with an index outside 0 to 7, so this
            // branch runs only when the caller chooses such an index directly.
            default: {
                Composer composer = (Composer) composerRaw;
                int changed = (Integer) changedRaw;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-302083449, changed, -1, "com.example.sustream.ui.screen.TrashScreen.<anonymous>.<anonymous> (TrashScreen.kt:97)");
                    }
                    // Back button whose icon content is CompanionComposables.companionLambda1.
                    IconButtonKt.IconButton(this.onNavigateBack, null, false, null, null, null, CompanionComposables.companionLambda1, composer, 1572864, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
