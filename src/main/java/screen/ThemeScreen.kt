/*
 * Draws the settings screen and runs its update flow. One remembered UiState drives the version
 * row's text, its spinner, the row's enabled flag and the update dialog. checkForUpdate moves that
 * state to checking and then to available, up to date or error. The dialog's download feeds
 * showDownload, which moves the state through progress or failure and, on completion, back to idle
 * as the APK goes to the installer. Theme and document-search rows read the view model and a
 * preference flow, and write back through them.
 */
package screen

import android.content.Intent
import androidx.compose.animation.core.b_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.internal.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import apk.download.AppNetwork
import apk.download.DownloadState
import apk.download.download
import app.clean.ThemeMode
import app.ui.ThemeViewModel
import app.ui.screen.DefaultSingleton
import app.ui.screen.DownloadFailed
import app.ui.screen.DownloadProgress
import app.ui.screen.ErrorState
import app.ui.screen.IdleState
import app.ui.screen.UiState
import app.ui.screen.UpdateAvailable
import app.ui.screen.UpdateIdle
import cn.dalvator.sustream.BuildConfig
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import storage.settings.FileBrowserPreferences
import update.UpdateService

/**
 * The settings screen (originally SettingsScreen): theme mode, the document search switch, the
 * assistant settings, and the version check with the download of a newer APK.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeScreen(
    themeViewModel: ThemeViewModel,
    preferences: FileBrowserPreferences,
    updateService: UpdateService,
    appNetwork: AppNetwork,
    onBack: () -> Unit,
    onAgentSettings: () -> Unit,
) {
    val themeState by themeViewModel.state.collectAsState()
    // The switch shows off until the preference flow first emits.
    val docSearchEnabled by preferences.docSearchEnabledFlow.collectAsState(false)
    val scope = rememberCoroutineScope()
    // This uses remember, not rememberSaveable, so a configuration change resets the row to the
    // current version and drops any shown result.
    val versionState = remember { mutableStateOf<UiState>(IdleState.INSTANCE) }
    val showUpdateDialog = remember { mutableStateOf(false) }
    // Recomputed on each recomposition. While checking or downloading, the update row is disabled
    // and shows a spinner.
    val busy = versionState.value is DefaultSingleton || versionState.value is DownloadProgress
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.settings_title)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                }
            },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            SectionTitle(stringResource(R.string.settings_section_theme))
            // Each radio has onClick = null, so a tap anywhere on the row goes to the row's
            // clickable. The selection follows themeState.mode, not the tap itself.
            listOf(
                ThemeMode.FOLLOW_SYSTEM to stringResource(R.string.settings_theme_follow_system),
                ThemeMode.LIGHT to stringResource(R.string.settings_theme_light),
                ThemeMode.DARK to stringResource(R.string.settings_theme_dark),
            ).forEach { (mode, label) ->
                ListItem(
                    headlineContent = { Text(label) },
                    modifier = Modifier.clickable { b_2(28, themeViewModel, mode)() },
                    leadingContent = { RadioButton(selected = themeState.mode == mode, onClick = null) },
                )
            }
            SectionTitle(stringResource(R.string.settings_section_ai))
            // The toggle only launches the preference write. checked follows the flow, so the
            // switch moves when the stored value comes back.
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_doc_search_title)) },
                supportingContent = { Text(stringResource(R.string.settings_doc_search_desc)) },
                trailingContent = {
                    Switch(checked = docSearchEnabled, onCheckedChange = { scope.launch { preferences.setDocSearchEnabled(it) } })
                },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_agent_title)) },
                supportingContent = { Text(stringResource(R.string.settings_agent_desc)) },
                modifier = Modifier.clickable(onClick = onAgentSettings),
            )
            SectionTitle(stringResource(R.string.settings_section_about))
            // versionText turns the current UiState into this row's supporting line.
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_check_update)) },
                supportingContent = { Text(versionText(versionState.value)) },
                trailingContent = { if (busy) CircularProgressIndicator(Modifier.size(24.dp)) },
                // No second check or download starts while one is running; the click is n_2 kind 4.
                modifier = Modifier.clickable(enabled = !busy, onClick = remember(scope, updateService) { n_2(scope, updateService, versionState, showUpdateDialog) } as () -> Unit),
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_privacy_title)) },
                supportingContent = { Text(stringResource(R.string.settings_privacy_desc)) },
            )
            // Read here in composable scope, because the clickable lambda below can't read a
            // CompositionLocal.
            val uriHandler = LocalUriHandler.current
            ListItem(
                headlineContent = { Text(stringResource(R.string.settings_section_open_source)) },
                modifier = Modifier.clickable { uriHandler.openUri("https://source.example/app") },
                supportingContent = { Text(stringResource(R.string.settings_open_source_summary)) },
            )
        }
    }
    // The safe cast hides the dialog as soon as the state leaves UpdateAvailable, for example when
    // the download starts, even if showUpdateDialog is still true.
    val available = versionState.value as? UpdateAvailable
    if (showUpdateDialog.value && available != null) {
        // Confirm closes the dialog before launching the download. The coroutine belongs to
        // rememberCoroutineScope, so leaving the screen cancels the download.
        AlertDialog(
            onDismissRequest = { showUpdateDialog.value = false },
            title = { Text(stringResource(R.string.settings_update_dialog_title)) },
            text = { Text(stringResource(R.string.settings_version_new_found, available.version)) },
            confirmButton = {
                TextButton(onClick = {
                    showUpdateDialog.value = false
                    scope.launch { flow<DownloadState> { download(this, appNetwork) }.collect { showDownload(it, versionState, appNetwork) } }
                }) { Text(stringResource(R.string.settings_update_download)) }
            },
            dismissButton = {
                TextButton(onClick = { showUpdateDialog.value = false }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Any state not matched, IdleState among them, shows the installed version name. For example,
 * DownloadProgress(42) fills the downloading string with 42.
 */
@Composable
private fun versionText(state: UiState): String = when (state) {
    is DefaultSingleton -> stringResource(R.string.settings_version_checking)
    is UpdateIdle -> stringResource(R.string.settings_version_up_to_date)
    is UpdateAvailable -> stringResource(R.string.settings_version_new_found, state.version)
    is DownloadProgress -> stringResource(R.string.settings_version_downloading, state.progress)
    is DownloadFailed -> stringResource(R.string.settings_version_download_failed, state.message)
    is ErrorState -> stringResource(R.string.settings_version_check_failed, state.message)
    else -> stringResource(R.string.settings_version_current, BuildConfig.VERSION_NAME)
}

/** Asks the update server for a newer version; one that is found opens the download dialog. */
internal suspend fun checkForUpdate(updateService: UpdateService, versionState: MutableState<UiState>, showUpdateDialog: MutableState<Boolean>) {
    // Checking is set before the suspending call, so busy is true and the row stays disabled while
    // the server is asked.
    versionState.value = DefaultSingleton.INSTANCE
    versionState.value = try {
        // A null answer means no newer version and maps to UpdateIdle.
        updateService.availableUpdate()?.let { UpdateAvailable(it) } ?: UpdateIdle.INSTANCE
    } catch (e: Exception) {
        // An exception without a message falls back to its toString, so the row never shows an
        // empty reason.
        ErrorState(e.message ?: e.toString())
    }
    // Every check sets the dialog flag from its result, so an up-to-date or failed check also
    // clears it.
    showUpdateDialog.value = versionState.value is UpdateAvailable
}

/** The download's state on the screen; the finished APK goes to the package installer. */
private fun showDownload(status: DownloadState, versionState: MutableState<UiState>, appNetwork: AppNetwork) {
    when (status) {
        is DownloadState.Progress -> versionState.value = DownloadProgress(status.progress)
        is DownloadState.Failed -> versionState.value = DownloadFailed(status.message)
        is DownloadState.Completed -> {
            // Going back to idle re-enables the row and shows the installed version again before
            // the installer opens.
            versionState.value = IdleState.INSTANCE
            // The authority must match a FileProvider the app declares, and apkFile must lie under
            // that provider's configured paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(appNetwork.app, "cn.dalvator.sustream.fileprovider", status.apkFile)
            appNetwork.app.startActivity(Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK lets the start work from a context that isn't an activity. The read
                // grant lets the installer open the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            })
        }
    }
}
