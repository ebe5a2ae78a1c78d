/*
 * Wraps content in a MaterialTheme whose colours are worked out again from the view model's state
 * on each recomposition.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.ui.ThemeState
import app.ui.ThemeViewModel
import app.ui.UpdateSystemDarkMode

/**
 * The app's MaterialTheme, following [ThemeViewModel]'s [ThemeState]: the system's dark setting is
 * reported to the view model, and its resolved dark flag picks the colours (the wallpaper colours
 * where the system has them).
 */
@Composable
fun AppTheme(themeViewModel: ThemeViewModel, content: @Composable () -> Unit) {
    // collectAsState recomposes this function whenever the view model publishes a new ThemeState.
    val state by themeViewModel.state.collectAsState()
    val systemDark = isSystemInDarkTheme()
    // Keyed on systemDark, the effect reports the setting on first composition and again only when
    // it changes, not on every recomposition.
    LaunchedEffect(systemDark) { themeViewModel.handleEvent(UpdateSystemDarkMode(systemDark)) }
    val context = LocalContext.current
    // Branch order matters: dynamic colours win over the static schemes, so isDark picks
    // darkColorScheme only when dynamicColorAvailable is false; for example, false and true gives
    // darkColorScheme().
    val colorScheme = when {
        state.dynamicColorAvailable && state.isDark -> dynamicDarkColorScheme(context)
        state.dynamicColorAvailable -> dynamicLightColorScheme(context)
        state.isDark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
