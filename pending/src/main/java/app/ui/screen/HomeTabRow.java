/*
 * Renders the home screen's tabs, with selection driven by a PagerState. Case 0 emits a TabRow
 * whose selected index is the pager's current page; its content is a new HomeTabRow built with
 * config 1. Both tab-emitting branches walk the title list in order. Each marks a Tab selected
 * when its index equals the current page, and gives it a click handler remembered per tab. The two
 * branches differ only in their trace and lambda keys and in the variant numbers passed to
 * PagerScrollAction and SimilarCleanResult.
 */
package app.ui.screen;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Home screen tab content. $compositionStrategyConfig picks the body: 0 is the tab row, 1 its
 * tabs, and any other value standalone pager-bound tabs.
 */
public final class HomeTabRow implements Function2 {
    public final int $compositionStrategyConfig;
    public final List tabs;
    public final PagerState pagerState;
    /**
     * Handed unchanged to each PagerScrollAction. It is also compared by instance to decide
     * whether a cached click handler must be rebuilt.
     */
    public final xb.x scope;

    /**
     * Lets the caller choose the branch. Case 0 uses this constructor to build its config-1
     * content, passing on the same list, scope and pager state.
     */
    public HomeTabRow(List list, xb.x scope, PagerState pagerState, int i) {
        this.$compositionStrategyConfig = i;
        this.tabs = list;
        this.scope = scope;
        this.pagerState = pagerState;
    }

    /**
     * Fixes the config at 2, which matches no case label, so invoke always takes the default
     * branch.
     */
    public HomeTabRow(List list, PagerState pagerState, xb.x scope) {
        this.$compositionStrategyConfig = 2;
        this.tabs = list;
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.$compositionStrategyConfig) {
            case 0:
                // (intValue & 3) != 2 is false only when bit 2 is set and the force bit 1 is
                // clear. Example: 2 lets shouldExecute skip, while 3 forces the body to run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1416559905, intValue, -1, "com.example.sustream.ui.screen.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:340)");
                    }
                    // The row's background is the theme's surface colour. The 58 default mask is
                    // binary 111010, which marks parameters 1, 3, 4 and 5 as defaulted, matching
                    // the null and 0L arguments.
                    TabRowKt.TabRow_pAZo6Ak(this.pagerState.getCurrentPage(), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, null, null, ComposableLambdaKt.rememberComposableLambda(-1815409991, true, new HomeTabRow(this.tabs, this.scope, this.pagerState, 1), composer, 54), composer, 1572870, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1815409991, intValue, -1, "com.example.sustream.ui.screen.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:344)");
                    }
                    int index = 0;
                    // The index is captured before it is incremented, so the first tab gets 0. A
                    // negative tabIndex can only come from int overflow past Integer.MAX_VALUE.
                    for (Object item : this.tabs) {
                        final int tabIndex = index;
                        index++;
                        if (tabIndex < 0) {
                            // throwIndexOverflow throws, so the throw null after it is never
                            // reached.
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Every list item must be a String; any other type makes this cast throw
                        // ClassCastException.
                        final String title = (String) item;
                        // Selection follows the pager's current page.
                        final boolean selected = (this.pagerState.getCurrentPage() == tabIndex);
                        final xb.x coroutineScope = this.scope;
                        boolean changedScope = composer.changedInstance(coroutineScope);
                        PagerState state2 = this.pagerState;
                        // The handler is rebuilt when the scope instance, the pager state or this
                        // tab's index changes. The non-short-circuit | keeps all three changed
                        // calls recorded in the slot table.
                        boolean invalid = changedScope | composer.changed(state2) | composer.changed(tabIndex);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                            onClick = new PagerScrollAction(coroutineScope, state2, tabIndex, 1);
                            composer.updateRememberedValue(onClick);
                        }
                        // 24576 marks the text lambda, the fifth argument, as static. The 492
                        // default mask is binary 111101100 and flags the nulls, false and 0L
                        // passed as defaulted. Each title gets its own text lambda built from
                        // SimilarCleanResult variant 6.
                        TabKt.Tab_wqdebIU(selected, (Function0) onClick, null, false, ComposableLambdaKt.rememberComposableLambda(177835525, true, new SimilarCleanResult(title, 6), composer, 54), null, 0L, 0L, null, composer, 24576, 492);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1241894864, intValue, -1, "com.example.sustream.ui.screen.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:298)");
                    }
                    final List tabList = this.tabs;
                    int index3 = 0;
                    for (Object item : tabList) {
                        final int tabIndex = index3;
                        index3++;
                        if (tabIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        final String title2 = (String) item;
                        final PagerState state3 = this.pagerState;
                        // Same selection rule as case 1, reading the current page from the local
                        // copy of the pager state.
                        final boolean selected = state3.getCurrentPage() == tabIndex;
                        final xb.x coroutineScope2 = this.scope;
                        boolean invalid = (composer.changedInstance(coroutineScope2) | composer.changed(state3)) | composer.changed(tabIndex);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == Composer.Companion_2.getEmpty()) {
                            // Variant 0 here, against 1 in case 1; this number is the only
                            // difference between the click handlers of the two branches.
                            onClick = new PagerScrollAction(coroutineScope2, state3, tabIndex, 0);
                            composer.updateRememberedValue(onClick);
                        }
                        TabKt.Tab_wqdebIU(selected, (Function0) onClick, null, false, ComposableLambdaKt.rememberComposableLambda(2029759260, true, new SimilarCleanResult(title2, 5), composer, 54), null, 0L, 0L, null, composer, 24576, 492);
                    }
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
