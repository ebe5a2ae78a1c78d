/*
 * Lays out a full-width row padded 16 dp on each side, with 12 dp gaps between children. A
 * weighted spacer takes the leftover width, so the buttons sit at the right end. The outlined
 * button, wired to onConfirm, appears only when ackRequired is true. The filled button, wired to
 * onSkip, always appears with the theme's error color as its container.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Right-aligned bar actions: an optional outlined button and an error-colored button.
@Composable
fun RowScope.ItemAcceptedEvent(
    onConfirm: kotlin.jvm.functions.Function0<kotlin.Unit>,
    onSkip: kotlin.jvm.functions.Function0<kotlin.Unit>,
    ackRequired: Boolean,
) {
    val modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    val horizontalArrangement = Arrangement.spacedBy(12.dp)
    val verticalAlignment = Alignment.CenterVertically
    Row(modifier, horizontalArrangement, verticalAlignment) {
        // Modifier.weight here resolves against the scope of the inner Row, not the RowScope
        // receiver of this function.
        Spacer(Modifier.weight(1.0f))
        if (ackRequired) {
            OutlinedButton(onConfirm, content = PageLambdas.outlinedButtonContent)
        }
        Button(onSkip, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error), content = PageLambdas.buttonContent)
    }
}
