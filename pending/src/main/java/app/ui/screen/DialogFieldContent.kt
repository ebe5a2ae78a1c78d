/*
 * Draws one single-line outlined text field for a dialog, and fieldIndex picks its label, its
 * error text and the first TextInputHandler argument (4 for index 0, 2 for 1, 5 for 2, 3
 * otherwise). The text comes from textState and the error flag from trailingIconState, and both
 * are handed to the handler that receives every edit as onValueChange. When the flag is true the
 * field is marked as an error and shows its supporting text; when it is false, supportingText is
 * null and no supporting line is drawn.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class DialogFieldContent(
    private val fieldIndex: Int,
    private val textState: MutableState<String>,
    private val trailingIconState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        when (fieldIndex) {
                    0 -> {
                        // This is a delegated read of textState, so a change to it recomposes this
                        // field.
                        val value by textState
                        // Supporting text appears only while the flag is true, so it always
                        // matches the isError argument below.
                        val composableLambda = if (trailingIconState.value) ComposableSingletons6.lambdaV else null
                        val modifier = Modifier.fillMaxWidth()
                        // remember keeps one handler per call site across recompositions, and it
                        // has no keys, so a different textState passed in later would not reach a
                        // handler that already exists.
                        val composer = remember {
                            TextInputHandler(4, textState, trailingIconState)
                        }
                        OutlinedTextField(value = value, onValueChange = composer, modifier = modifier, enabled = true, readOnly = false, label = ComposableSingletons6.lambdaW, supportingText = composableLambda, isError = trailingIconState.value, singleLine = true)
                    }
                    1 -> {
                        val value by textState
                        val composableLambda = if (trailingIconState.value) ComposableSingletons6.lambdaL else null
                        val modifier = Modifier.fillMaxWidth()
                        val composer = remember {
                            TextInputHandler(2, textState, trailingIconState)
                        }
                        OutlinedTextField(value = value, onValueChange = composer, modifier = modifier, enabled = true, readOnly = false, label = ComposableSingletons6.lambdaM, supportingText = composableLambda, isError = trailingIconState.value, singleLine = true)
                    }
                    2 -> {
                        val value by textState
                        val composableLambda = if (trailingIconState.value) ComposableSingletons6.lambdaG else null
                        val modifier = Modifier.fillMaxWidth()
                        val composer = remember {
                            TextInputHandler(5, textState, trailingIconState)
                        }
                        OutlinedTextField(value = value, onValueChange = composer, modifier = modifier, enabled = true, readOnly = false, label = ComposableSingletons6.lambdaH, supportingText = composableLambda, isError = trailingIconState.value, singleLine = true)
                    }
                    else -> {
                        val value by textState
                        val composableLambda = if (trailingIconState.value) ComposableSingletons6.lambdaQ else null
                        val modifier = Modifier.fillMaxWidth()
                        val composer = remember {
                            TextInputHandler(3, textState, trailingIconState)
                        }
                        OutlinedTextField(value = value, onValueChange = composer, modifier = modifier, enabled = true, readOnly = false, label = ComposableSingletons6.lambdaR, supportingText = composableLambda, isError = trailingIconState.value, singleLine = true)
                    }
                }
    }
}
