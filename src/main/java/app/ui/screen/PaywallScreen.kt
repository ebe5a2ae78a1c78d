package app.ui.screen

import androidx.compose.animation.core.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.CodeEntryViewModel
import app.ui.DefaultFiveSlots
import app.ui.SelectionRange
import app.ui.SortOrderRange
import app.ui.UpdateActivationInput
import app.ui.ZeroCounterBase
import cn.dalvator.sustream.R

/**
 * The Pro offer: an activation code, a purchase through Alipay, or a restore. Once Pro unlocks
 * with a target feature set, [onNav] goes on to that feature's route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun paywallScreen(viewModel: CodeEntryViewModel, onBack: () -> Unit, onNav: (String) -> Unit) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    val message = state.messageResId?.let { stringResource(it) }
    LaunchedEffect(message) {
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            viewModel.onAction(DefaultFiveSlots.INSTANCE)
        }
    }
    LaunchedEffect(state.navigateBackToFeature) {
        state.navigateBackToFeature?.let {
            viewModel.onAction(SortOrderRange.INSTANCE)
            onNav(it)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.paywall_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                stringResource(R.string.paywall_free_hint),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Button(
                onClick = { b_2(24, viewModel, context)() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isAlipaying && !state.proState.isUnlocked
            ) {
                if (state.isAlipaying) {
                    CircularProgressIndicator(Modifier.size(18.dp), MaterialTheme.colorScheme.onPrimary, 2.dp)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.paywall_paying))
                } else {
                    Text(stringResource(R.string.paywall_alipay_purchase))
                }
            }
            activationCodeSection(
                code = state.activationInput,
                loading = state.isActivating,
                onCodeChange = { viewModel.onAction(UpdateActivationInput(it)) },
                onActivate = { viewModel.onAction(SelectionRange.INSTANCE) }
            )
            TextButton(onClick = { viewModel.onAction(ZeroCounterBase) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.paywall_restore))
            }
        }
    }
}

@Composable
fun activationCodeSection(code: String, loading: Boolean, onCodeChange: (String) -> Unit, onActivate: () -> Unit) {
    OutlinedTextField(
        value = code,
        onValueChange = onCodeChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.paywall_code_label)) },
        singleLine = true
    )
    FilledTonalButton(onClick = onActivate, modifier = Modifier.fillMaxWidth(), enabled = !loading) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(18.dp), MaterialTheme.colorScheme.onSecondaryContainer, 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(stringResource(R.string.paywall_activate))
    }
}
