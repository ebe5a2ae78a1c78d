/*
 * Redraws one of two bottom-bar composables with a captured enabled flag and two callbacks, chosen
 * by variant. Variant 0 calls PrivacyVaultScreenKt.browseBottomBar, and any other value calls
 * SimilarImageScreenKt.BatchSelectionBar; both get the same arguments in the same order.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ForwardingContentLambda implements Function2 {
    public final int variant;
    public final boolean enabled;

    /**
     * Passed as the second argument and onDismiss as the third, so swapping them at construction
     * swaps which callback each bar position receives.
     */
    public final Function0 onConfirm;

    public final Function0 onDismiss;
    public final int changedFlags;

    /**
     * The constructor takes variant last, unlike the field order, so callers must place the
     * selector after changedFlags.
     */
    public ForwardingContentLambda(boolean enabled, Function0 onConfirm, Function0 onDismiss, int changedFlags, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerRaw, Object changedRaw) {
        ((Integer) changedRaw).intValue();
        // Any variant other than 0, including negatives, goes to BatchSelectionBar.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerRaw;
                Function0 confirm = this.onConfirm;
                Function0 dismiss = this.onDismiss;
                // Setting the lowest bit before updateChangedFlags: a captured 6 becomes 7, and 7
                // stays 7.
                int flags = this.changedFlags | 1;
                PrivacyVaultScreenKt.browseBottomBar(this.enabled, confirm, dismiss, composer, RecomposeScopeImplKt.updateChangedFlags(flags));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerRaw;
                Function0 confirm = this.onConfirm;
                Function0 dismiss = this.onDismiss;
                int flags = this.changedFlags | 1;
                SimilarImageScreenKt.BatchSelectionBar(this.enabled, confirm, dismiss, composer, RecomposeScopeImplKt.updateChangedFlags(flags));
                return Unit.INSTANCE;
            }
        }
    }
}
