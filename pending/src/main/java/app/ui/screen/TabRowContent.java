/*
 * Composable callback with two uses, chosen by which constructor built it. Variant 0 re-invokes
 * QuickCommandsArea with the captured mb.c_2 and passes the captured int, OR 1, as its changed
 * flags. Variant 1 draws two Tabs whose selected state comes from the captured index. Their clicks
 * reach the same mb.c_2 through IntCallbackAction.
 */
package app.ui.screen;

import androidx.compose.material3.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class TabRowContent implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final int selectedTab;
    public final mb.c_2 onTabSelected;

    /**
     * Argument order alone decides the variant. (callback, int) gives 0, and the swapped order
     * gives 1, so callers must choose the order that matches the content they need.
     */
    public TabRowContent(mb.c_2 onTabSelected, int selectedTab) {
        this.variant = 0;
        this.onTabSelected = onTabSelected;
        this.selectedTab = selectedTab;
    }

    public TabRowContent(int selectedTab, mb.c_2 onTabSelected) {
        this.variant = 1;
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AgentPanelKt.QuickCommandsArea(this.onTabSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.selectedTab | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags = (Integer) obj2;
                if (composer2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(255296218, flags, -1, "cn.dalvator.sustream.ui.screen.CompanionTabRow.<anonymous> (ReadingCompanionScreen.kt:317)");
                    }
                    int i = this.selectedTab;
                    // The first tab is selected when selectedTab is 0 and the second when it is 1.
                    // Any other value leaves both unselected.
                    boolean z = i == 0;
                    mb.c_2 callback = this.onTabSelected;
                    // Both click handlers are remembered against the same callback. Each is
                    // rebuilt only when changed reports a new callback or the slot is still Empty.
                    // IntCallbackAction variants 1 and 2 distinguish the two tabs.
                    boolean changed = composer2.changed(callback);
                    Object onClick = composer2.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        onClick = new IntCallbackAction(callback, 1);
                        composer2.updateRememberedValue(onClick);
                    }
                    // The text and icon slots take MenuComposables.sidebarItem and folderItem
                    // here, and fileItem and searchItem for the second tab.
                    TabKt.Tab_wqdebIU(z, (kotlin.jvm.functions.Function0) onClick, null, false, MenuComposables.sidebarItem, MenuComposables.folderItem, 0L, 0L, null, composer2, 221184, 460);
                    boolean z2 = i == 1;
                    boolean changed2 = composer2.changed(callback);
                    Object onClick2 = composer2.rememberedValue();
                    if (changed2 || onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = new IntCallbackAction(callback, 2);
                        composer2.updateRememberedValue(onClick2);
                    }
                    TabKt.Tab_wqdebIU(z2, (kotlin.jvm.functions.Function0) onClick2, null, false, MenuComposables.fileItem, MenuComposables.searchItem, 0L, 0L, null, composer2, 221184, 460);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
