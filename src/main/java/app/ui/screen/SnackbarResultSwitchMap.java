/*
 * Maps SnackbarResult ordinals to the small case numbers used by switch statements.
 * ActionPerformed maps to 1 and Dismissed maps to 2. Any ordinal left unset stays 0.
 */
package app.ui.screen;

import androidx.compose.material3.SnackbarResult;

public abstract class SnackbarResultSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$material3$SnackbarResult;

    static {
        // The array is sized from the enum present at run time, so it can be indexed by any
        // ordinal that enum reports.
        int[] iArr = new int[SnackbarResult.values().length];
        try {
            iArr[SnackbarResult.ActionPerformed.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SnackbarResult.Dismissed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$androidx$compose$material3$SnackbarResult = iArr;
    }
}
