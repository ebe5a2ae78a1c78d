/*
 * Composes the bottom bar of the browse page, showing it only while edit mode is on and at least
 * one asset exists. Both click callbacks are StateSetter objects bound to the captured
 * MutableState values. They are remembered in the composition so that the same callback objects
 * survive recomposition. The two replace groups keep the slot table consistent when the bar
 * appears or disappears.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.function.a_2;
import app.function.e_2;

/**
 * Captured values are fixed at construction; the two MutableState fields are the only part that
 * can change between invocations.
 */
public final class BrowsePageLambda implements e_2 {
    public final int $assetCount;
    public final boolean $editMode;
    public final boolean $enabled;
    public final MutableState $confirmDeleteSelected;
    public final MutableState $selectedAssetIds;

    public BrowsePageLambda(boolean z, int i, boolean z2, MutableState mutableState, MutableState mutableState2) {
        this.$editMode = z;
        this.$assetCount = i;
        this.$enabled = z2;
        this.$confirmDeleteSelected = mutableState;
        this.$selectedAssetIds = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The low two bits of the changed flags equal 2 when nothing changed, and then the
        // composer may skip. For example, with intValue 2 the first argument is false; if skipping
        // is allowed, skipToGroupEnd keeps the bar drawn last time.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1845397262, intValue, -1, "com.example.reader.ui.screen.BrowsePage.<anonymous> (PrivacyVaultScreen.kt:341)");
            }
            // The bottom bar is only shown in edit mode when there are assets
            if (this.$editMode && this.$assetCount > 0) {
                // The two branches use different group keys, so switching between showing and
                // hiding the bar replaces the group instead of reusing mismatched slots.
                composer.startReplaceGroup(648504452);
                Object rememberedValue = composer.rememberedValue();
                Composer.Companion companion = Composer.Companion_2;
                // A callback is created only on the first composition. Because no changed() check
                // follows, it stays bound to whichever MutableState was captured at that time.
                if (rememberedValue == companion.getEmpty()) {
                    rememberedValue = new StateSetter(this.$confirmDeleteSelected, 16);
                    composer.updateRememberedValue(rememberedValue);
                }
                a_2 function0 = (a_2) rememberedValue;
                Object rememberedValue2 = composer.rememberedValue();
                if (rememberedValue2 == companion.getEmpty()) {
                    rememberedValue2 = new StateSetter(this.$selectedAssetIds, 17);
                    composer.updateRememberedValue(rememberedValue2);
                }
                // The delete-confirmation callback is passed before the selection callback. The
                // last argument is the changed-flags mask forwarded to browseBottomBar.
                PrivacyVaultScreenKt.browseBottomBar(this.$enabled, function0, (a_2) rememberedValue2, composer, 432);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(648735092);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return xa.y.a;
    }
}
