/*
 * Bundles spacing and caption sizes and shares them through a composition local.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The paddings and sizes the cleaner screens read through [LocalDimens]. */
data class Dimens(
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 8.dp,
    val sectionPadding: Dp = 16.dp,
    val spacing: Dp = 8.dp,
    val spacingSmall: Dp = 4.dp,
    val startPadding: Dp = 32.dp,
    val indentPadding: Dp = 16.dp,
    val cardPadding: Dp = 12.dp,
    val iconSize: Dp = 24.dp,
    val captionFontSize: TextUnit = 12.sp,
)

/**
 * Readers with no provider above them get Dimens() with the defaults; as a static local, providing
 * a different value recomposes the whole provided subtree, not only the readers.
 */
val LocalDimens = staticCompositionLocalOf { Dimens() }
