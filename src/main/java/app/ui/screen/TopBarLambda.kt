/*
 * Builds composable top-bar lambdas for two screens. Each reads its title from a State inside the
 * lambda, so the bar recomposes when the title value changes while the lambda itself is built only
 * once. Both show a back arrow wired to the supplied callback; they differ only in container
 * colour and title style.
 */
package app.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Image viewer top bar over a translucent surface colour. */
@OptIn(ExperimentalMaterial3Api::class)
fun imageViewerTopBar(
    title: State<String>,
    onBackClick: () -> Unit
): @Composable () -> Unit = {
    TopAppBar(
        title = {
            Text(text = title.value)
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The auto-mirrored arrow flips direction in right-to-left layouts; the container
                // below is the theme surface at 0.8 alpha, so content beneath the bar shows
                // through.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)
        )
    )
}

/** Reading companion top bar. */
@OptIn(ExperimentalMaterial3Api::class)
fun readingCompanionTopBar(
    title: State<String>,
    onBackClick: () -> Unit
): @Composable () -> Unit = {
    TopAppBar(
        title = {
            Text(
                text = title.value,
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // Same back arrow as the image viewer bar; here the container uses the opaque
                // theme surface and the title uses titleMedium typography.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    )
}
