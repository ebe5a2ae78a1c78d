/*
 * Redraws SmartCleanScreenKt.DeepCategoryCard with the exact arguments captured at construction,
 * when a composer invokes this with its own Composer. The incoming changed value is cast but not
 * used for the flags; the flags come from the captured changedFlags instead.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    /**
     * The fields hold the card's parameters in the same order they are passed to DeepCategoryCard,
     * so adding a parameter to the card means adding a field here in the matching position.
     */
    public final String title;
    public final String subtitle;
    public final int iconRes;
    public final long containerColor;
    public final int flags;
    public final boolean enabled;
    public final Set items;
    public final Set selectedItems;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changedFlags;

    public ScreenContentLambda2(String title, String subtitle, int iconRes, long containerColor, int flags, boolean enabled, Set items, Set selectedItems, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.containerColor = containerColor;
        this.flags = flags;
        this.enabled = enabled;
        this.items = items;
        this.selectedItems = selectedItems;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerRaw, Object changedRaw) {
        Composer composer = (Composer) composerRaw;
        ((Integer) changedRaw).intValue();
        // OR-ing 1 sets the lowest bit before updateChangedFlags adjusts the value. For example, a
        // captured value of 0x30 becomes 0x31, and 0x31 stays 0x31.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The composer passed in is the one invoking this lambda, so the card's output is placed
        // in that composer's current group.
        SmartCleanScreenKt.DeepCategoryCard(this.title, this.subtitle, this.iconRes, this.containerColor, this.flags, this.enabled, this.items, this.selectedItems, this.onClick, this.onLongClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
