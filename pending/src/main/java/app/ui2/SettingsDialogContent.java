/*
 * Holds a TreeNode, five booleans, three actions and changed flags, and when invoked with a
 * Composer replays FileTreePickerKt.treeNodeRow with all of them. The Integer argument is unboxed
 * and discarded, so only the stored flags reach the call, with the lowest bit set before
 * updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import xa.y;

public final class SettingsDialogContent implements mb.e_2 {
    public final TreeNode state;
    public final boolean enabled;
    public final boolean allowEmpty;
    public final boolean showError;
    public final boolean showHint;
    public final boolean isLoading;
    public final mb.a_2 onConfirm;
    public final mb.a_2 onCancel;
    public final mb.a_2 onDismiss;
    public final int changedFlags;

    /**
     * Parameters map one to one onto the fields in the order listed, and treeNodeRow receives them
     * in that same order. Reordering either side silently swaps booleans or actions of the same
     * type.
     */
    public SettingsDialogContent(TreeNode treeNode, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, mb.a_2 function0, mb.a_2 function02, mb.a_2 function03, int i) {
        this.state = treeNode;
        this.enabled = z;
        this.allowEmpty = z2;
        this.showError = z3;
        this.showHint = z4;
        this.isLoading = z5;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.onDismiss = function03;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = this.changedFlags | 1;
        FileTreePickerKt.treeNodeRow(this.state, this.enabled, this.allowEmpty, this.showError, this.showHint, this.isLoading, this.onConfirm, this.onCancel, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(i));
        return y.a;
    }
}
