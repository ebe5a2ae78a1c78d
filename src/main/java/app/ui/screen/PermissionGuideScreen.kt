package app.ui.screen

import androidx.compose.animation.core.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.StateViewModel
import cn.dalvator.sustream.R

/**
 * Asks for all-files access: the button opens the system page that grants it to this app. The
 * route leaves for home once [StateViewModel.state] turns true.
 */
@Composable
fun PermissionGuideScreen(viewModel: StateViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Outlined.FolderOpen, contentDescription = null, modifier = Modifier.size(64.dp))
        Text(stringResource(R.string.permission_guide_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.permission_guide_message), textAlign = TextAlign.Center)
        // Only an Activity context opens the page; any other context does nothing.
        Button(onClick = { b_2(25, context, viewModel.repository)() }) {
            Text(stringResource(R.string.permission_guide_grant))
        }
    }
}
