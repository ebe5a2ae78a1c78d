/*
 * Restarts one of seven list composables, chosen by kind, with the same stored list and content
 * when Compose recomposes that scope. Kinds 0 to 5 call breadcrumbNav, ClusterList, ItemSection,
 * ItemRow, scanResultContent and ResultList in that order, and every other value calls GroupList.
 * Each branch ignores the incoming changed value and passes the captured flags with bit 0 set.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ImageGridRecomposeScope implements mb.e_2 {
    public final mb.c_2 content;
    public final int flags;
    public final List items;
    public final int kind;

    /**
     * The parameter order is flags, kind, items, content, unlike the field order, so call sites
     * must pass flags first.
     */
    public ImageGridRecomposeScope(int flags, int kind, List items, mb.c_2 content) {
        this.kind = kind;
        this.items = items;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.kind;
        Composer composer2 = (Composer) composer;
        Integer num = (Integer) changed;
        switch (i) {
            case 0:
                num.intValue();
                // Example: captured flags 6 become 6 | 1 = 7, which updateChangedFlags then
                // normalises for the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BreadcrumbNavKt.breadcrumbNav(this.items, this.content, composer2, updateChangedFlags);
                return xa.y.a;
            case 1:
                num.intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ClusterDetailScreenKt.ClusterList(this.items, this.content, composer2, updateChangedFlags2);
                return xa.y.a;
            case 2:
                // getClass only throws if changed is null; its result is not used.
                num.getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeScreenKt.ItemSection(this.items, this.content, composer2, updateChangedFlags3);
                return xa.y.a;
            case 3:
                num.getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeScreenKt.ItemRow(this.items, this.content, composer2, updateChangedFlags4);
                return xa.y.a;
            case 4:
                num.intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PrivacyVaultScreenKt.scanResultContent(this.items, this.content, composer2, updateChangedFlags5);
                return xa.y.a;
            case 5:
                num.intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SemanticSearchComposables.ResultList(this.items, this.content, composer2, updateChangedFlags6);
                return xa.y.a;
            // Any kind outside 0 to 5, negative values included, ends up here.
            default:
                num.getClass();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SimilarImageScreenKt.GroupList(this.items, this.content, composer2, updateChangedFlags7);
                return xa.y.a;
        }
    }
}
