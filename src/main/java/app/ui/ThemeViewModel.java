/*
 * Keeps the app theme as a ThemeState flow that pairs the chosen ThemeMode with a resolved dark
 * flag. The constructor starts from FOLLOW_SYSTEM and not dark, with a third flag that is true on
 * API 31 and later, then launches a background task. SetMode resolves dark from the new mode and
 * the last reported system value, then saves the mode through the preferences.
 * UpdateSystemDarkMode records the system value and resolves dark again for the current mode.
 */
package app.ui;

import android.os.Build;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.clean.ThemeMode;
import app.coroutines.BackgroundTaskLambda;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import storage.settings.FileBrowserPreferences;

public final class ThemeViewModel extends ViewModel {
    public final FileBrowserPreferences repository;
    /**
     * Last value from UpdateSystemDarkMode, false until the first one arrives; used only when the
     * mode follows the system.
     */
    public boolean systemDark;
    public final MutableStateFlow<ThemeState> mutableState;
    public final StateFlow<ThemeState> state;

    public ThemeViewModel(FileBrowserPreferences fileBrowserPreferences) {
        this.repository = fileBrowserPreferences;
        boolean z = Build.VERSION.SDK_INT >= 31;
        ThemeMode themeMode = ThemeMode.FOLLOW_SYSTEM;
        this.mutableState = StateFlowKt.MutableStateFlow(new ThemeState(themeMode, false, z));
        this.state = FlowKt.asStateFlow(this.mutableState);
        // The stored mode is applied as it is read, and again whenever it changes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new BackgroundTaskLambda(this, null, 9));
    }

    public final void handleEvent(ThemeEvent themeEvent) {
        MutableStateFlow<ThemeState> mutableStateFlow = this.mutableState;
        if (themeEvent instanceof SetMode) {
            ThemeMode themeMode = ((SetMode) themeEvent).mode;
            ThemeState value;
            ThemeState themeState;
            boolean z;
            // The new state is rebuilt from the value just read, and the loop repeats until
            // compareAndSet accepts it. A change made between the read and the write is retried, not
            // overwritten.
            do {
                value = mutableStateFlow.getValue();
                themeState = value;
                z = this.systemDark;
                themeMode.getClass();
                // 0 follows the system, 1 forces light, 2 forces dark
                int ordinal = themeMode.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        z = false;
                    } else {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        z = true;
                    }
                }
            } while (!mutableStateFlow.compareAndSet(value, ThemeState.copy(themeState, themeMode, z, 4)));
            // Persisting starts after the state has changed, so observers see the new theme
            // without waiting for the write.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> repository.setThemeMode(themeMode, (kotlin.coroutines.Continuation) c));
            return;
        }
        if (themeEvent instanceof UpdateSystemDarkMode) {
            // Example: with FOLLOW_SYSTEM and a system value of true, dark becomes true; with the
            // light mode it stays false whatever the system reports.
            boolean z2 = this.systemDark = ((UpdateSystemDarkMode) themeEvent).isSystemDark;
            ThemeState value;
            ThemeState themeState;
            boolean z;
            do {
                value = mutableStateFlow.getValue();
                themeState = value;
                ThemeMode themeMode2 = themeState.mode;
                themeMode2.getClass();
                int ordinal = themeMode2.ordinal();
                if (ordinal == 0) {
                    z = z2;
                } else {
                    if (ordinal == 1) {
                        z = false;
                    } else {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        z = true;
                    }
                }
            } while (!mutableStateFlow.compareAndSet(value, ThemeState.copy(themeState, null, z, 5)));
            return;
        }
        // Any other event type ends in NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
