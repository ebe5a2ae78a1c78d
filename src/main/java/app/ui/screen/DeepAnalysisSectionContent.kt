/*
 * Returns a composable item lambda for a lazy list rather than composing directly, so the caller
 * can pass it as an item body. The buttons sit in a FlowRow that wraps onto extra lines when the
 * width runs out. Outer padding and horizontal gaps come from LocalDimens at composition, while
 * the vertical gap between wrapped lines is a fixed 4.dp.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.ui.CleanupViewModel
import cn.dalvator.sustream.R
import theme.LocalDimens

/**
 * List item with a wrapping row of four text buttons: the first one triggers an action
 * on the view model, the other three call the given callbacks.
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun deepAnalysisSectionContent(
    viewModel: CleanupViewModel,
    onLeftAction: () -> Unit,
    onCenterAction: () -> Unit,
    onRightAction: () -> Unit,
): @Composable LazyItemScope.() -> Unit =
    {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = LocalDimens.current.horizontalPadding,
                    vertical = LocalDimens.current.spacing,
                ),
            horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.spacing),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Keyed on viewModel, so recompositions reuse one click lambda and a new view model
            // instance gets a fresh one bound to it.
            val onViewModelAction = remember(viewModel) { { viewModel.analyzeStorage() } }
            TextButton(onClick = onViewModelAction) { Text(stringResource(R.string.deep_analysis_storage_analysis)) }
            // These three callbacks are passed through unwrapped, so how stable they are across
            // recompositions is up to the caller.
            TextButton(onClick = onLeftAction) { Text(stringResource(R.string.deep_analysis_clean_report)) }
            TextButton(onClick = onCenterAction) { Text(stringResource(R.string.deep_analysis_similar_images)) }
            // Buttons wrap in this declaration order, so this last button is the first to move to
            // a new line.
            TextButton(onClick = onRightAction) { Text(stringResource(R.string.deep_analysis_smart_clean)) }
        }
    }
