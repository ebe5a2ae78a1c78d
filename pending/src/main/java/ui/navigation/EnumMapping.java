/*
 * Fills tables that map enum ordinals to switch case numbers in the static initializer; only the
 * CleanMode table is stored, in the field whose name mentions ScreenMode.
 */
package ui.navigation;

import app.clean.CleanMode;
import app.ui.screen.ScreenMode;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$app$ui$screen$ScreenMode;

    static {
        int[] screenModeMap = new int[ScreenMode.values().length];
        try {
            screenModeMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screenModeMap[7] = 2;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0 to 7 map to cases 1 to 8, except that ordinal 3 gets 5 and ordinal 4 gets 4;
        // any other ordinal stays 0. Both enums need at least eight constants, because writing
        // index 7 past the end would raise an out-of-bounds error, which the NoSuchFieldError
        // catches do not handle.
        int[] cleanModeMap = new int[CleanMode.values().length];
        try {
            cleanModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cleanModeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$screen$ScreenMode = cleanModeMap;
    }
}
