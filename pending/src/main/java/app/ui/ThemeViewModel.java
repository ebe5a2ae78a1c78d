package app.ui;

import android.os.Build;

import app.clean.ThemeMode;
import app.coroutines.BackgroundTaskLambda;
import app.coroutines.SuspendContinuation;
import app.util.Assertions;
import storage.settings.FileBrowserPreferences;

/**
 * Holds the chosen theme mode and the resolved dark flag. systemDark keeps the last reported
 * system setting so FOLLOW_SYSTEM can be resolved again later.
 */
public final class ThemeViewModel extends androidx.lifecycle.v0_2 {
    public final FileBrowserPreferences repository;
    public boolean systemDark;
    public final ac.n1_2 mutableState;
    public final ac.z0_2 state;

    public ThemeViewModel(FileBrowserPreferences fileBrowserPreferences) {
        this.repository = fileBrowserPreferences;
        // True only on API level 31 and above. It is set once here and neither event changes it.
        boolean z = Build.VERSION.SDK_INT >= 31;
        ThemeMode themeMode = ThemeMode.FOLLOW_SYSTEM;
        // Starts in FOLLOW_SYSTEM with dark false. systemDark is also false until an
        // UpdateSystemDarkMode event arrives.
        this.mutableState = ac.t.c(new ThemeState(themeMode, false, z));
        this.state = ac.t.g(this.mutableState);
        xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new BackgroundTaskLambda(this, null, 9), 3);
    }

    public final void handleEvent(ThemeEvent themeEvent) {
        ac.n1_2 mutableStateFlow = this.mutableState;
        if (themeEvent instanceof SetMode) {
            ThemeMode themeMode = ((SetMode) themeEvent).mode;
            Object value;
            ThemeState themeState;
            boolean z;
            // The new state is rebuilt from the value just read, and the loop repeats until j
            // accepts it. A change made between the read and the write is retried, not
            // overwritten.
            do {
                value = mutableStateFlow.getValue();
                themeState = (ThemeState) value;
                z = this.systemDark;
                themeMode.getClass();
                // 0 follows the system, 1 forces light, 2 forces dark
                int ordinal = themeMode.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        z = false;
                    } else {
                        if (ordinal != 2) {
                            // A mode outside ordinals 0..2 leaves the state unchanged and skips
                            // the follow-up launch.
                            Assertions.noWhenBranchMatched();
                            return;
                        }
                        z = true;
                    }
                }
            } while (!mutableStateFlow.j(value, ThemeState.copy(themeState, themeMode, z, 4)));
            // Launched only after the state update went through, and it receives the mode that was
            // just applied.
            xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new SuspendContinuation(this, themeMode, null, 20), 3);
            return;
        }
        if (themeEvent instanceof UpdateSystemDarkMode) {
            // Stored before the loop so that a later SetMode(FOLLOW_SYSTEM) resolves against this
            // newest value.
            boolean z2 = this.systemDark = ((UpdateSystemDarkMode) themeEvent).isSystemDark;
            Object value;
            ThemeState themeState;
            boolean z;
            do {
                value = mutableStateFlow.getValue();
                themeState = (ThemeState) value;
                ThemeMode themeMode2 = themeState.mode;
                themeMode2.getClass();
                int ordinal = themeMode2.ordinal();
                // Only FOLLOW_SYSTEM tracks the system flag. Forced modes ignore it, so light
                // stays not-dark even when the system reports dark.
                if (ordinal == 0) {
                    z = z2;
                } else {
                    if (ordinal == 1) {
                        z = false;
                    } else {
                        if (ordinal != 2) {
                            Assertions.noWhenBranchMatched();
                            return;
                        }
                        z = true;
                    }
                }
            } while (!mutableStateFlow.j(value, ThemeState.copy(themeState, null, z, 5)));
            return;
        }
        Assertions.noWhenBranchMatched();
    }
}
