package ui.navigation

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import billing.BillingManager
import storage.settings.FileBrowserPreferences
import app.cleaner.CleanerHistoryRecorder
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.ui.MainActivity
import dialog.GestureLambda
import library.LibraryRepository
import shortcut.ShortcutProvider
import storage.StorageManager
import viewmodel.AgentSettingsViewModel
import app.ui.FileExplorerViewModel
import viewmodel.ClusteringViewModel
import viewmodel.EpubViewModel
import app.ui.FilesViewModel
import viewmodel.HomeViewModel
import viewmodel.MediaPlayerViewModel
import viewmodel.MediaSearchViewModel
import viewmodel.PaywallViewModel
import app.ui.PdfViewerViewModel
import viewmodel.PrivacyVaultViewModel
import viewmodel.ReadingCompanionViewModel
import viewmodel.SettingsViewModel
import viewmodel.SimilarImagesViewModel
import viewmodel.SmartCleanViewModel
import app.ui.StateViewModel

/**
 * Holds the keys toFeatureKey can return, except "__agent__", which is not in this set.
 */
val featureKeys = setOf(
    "similar_images",
    "smart_clean",
    "semantic_search",
    "reading_companion_picker",
    "privacy_vault",
    "smart_clustering"
)

/**
 * Maps a feature name to its paywall key, or returns null for an unknown name. For example,
 * "reading_companion" becomes "reading_companion_picker" and "agent" becomes "__agent__".
 */
fun String.toFeatureKey(): String? {
    val key = when (this) {
        "similar_images" -> "similar_images"
        "smart_clean" -> "smart_clean"
        "semantic_search" -> "semantic_search"
        "reading_companion" -> "reading_companion_picker"
        "privacy_vault" -> "privacy_vault"
        "smart_clustering" -> "smart_clustering"
        "agent" -> "__agent__"
        else -> return null
    }
    return key
}

@Composable fun SuStreamNavHost(
    stateViewModel: StateViewModel,
    homeViewModel: HomeViewModel,
    similarImagesViewModel: SimilarImagesViewModel,
    smartCleanViewModel: SmartCleanViewModel,
    readingCompanionViewModel: ReadingCompanionViewModel,
    privacyVaultViewModel: PrivacyVaultViewModel,
    clusteringViewModel: ClusteringViewModel,
    settingsViewModel: SettingsViewModel,
    agentSettingsViewModel: AgentSettingsViewModel,
    paywallViewModel: PaywallViewModel,
    archiveViewModel: FileExplorerViewModel,
    epubViewModel: EpubViewModel,
    pdfViewModel: PdfViewerViewModel,
    mediaPlayerViewModel: MediaPlayerViewModel,
    shortcutProvider: ShortcutProvider,
    billingManager: BillingManager,
    libraryRepository: LibraryRepository,
    storageManager: StorageManager
) {
    val permissionGranted by stateViewModel.permissionGranted.collectAsState()
    val navController = rememberNavController()
    val shortcuts = remember { shortcutProvider.shortcuts() }
    val libraryItems by libraryRepository.items.collectAsState(initial = emptySet())
    val context = LocalContext.current
    // The database and recorder are created once per composition instead of on every
    // recomposition.
    val cleanerHistoryRecorder = remember {
        val db = SuStreamDatabase.getInstance(context)
        CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao())
    }
    val preferencesManager = remember { FileBrowserPreferences(context) }
    val app = context.applicationContext as SuStreamApplication
    val licenseManager = remember { app.appContainer.licenseManager }
    val licenseInfo by licenseManager.isUnlocked.collectAsState(initial = false)
    // The start destination is read on every composition, but NavHost uses it only when building
    // the graph.
    val startDestination = if (permissionGranted) "home" else "permission"

    // When the context is not a MainActivity this is null, and no pending target is ever read.
    val mainActivity = (context as? Activity) as? MainActivity
    val pendingNavTarget = mainActivity?.pendingNavTarget?.value
    // Navigation to a pending target waits for permission. The target is cleared only after
    // navigate succeeds, so each target is used once. When permission is missing the target stays
    // set, but this effect re-runs only when the target value changes.
    LaunchedEffect(pendingNavTarget) {
        if (pendingNavTarget != null && permissionGranted) {
            navController.navigate(pendingNavTarget)
            mainActivity.pendingNavTarget.value = null
        }
    }

    var showReminderDialog by remember { mutableStateOf(false) }
    // Built with remember rather than a ViewModel provider, so it lives only as long as this
    // composable stays in composition.
    val filesViewModel = remember {
        val container = (context.applicationContext as SuStreamApplication).appContainer
        FilesViewModel(
            container.fileIndex,
            container.aiClient,
            container.fileScanner,
            container.aiSettings,
            context.applicationContext
        )
    }
    val mediaSearchViewModel = remember {
        val container = app.appContainer
        val db = SuStreamDatabase.getInstance(context)
        val imageEmbedder = container.imageEmbedder
        // The model is loaded once, just before the search view model is created, and not again on
        // recomposition.
        container.loadEmbeddingModel()
        MediaSearchViewModel(imageEmbedder, db.mediaEmbeddingDao(), db.mediaAssetDao(), preferencesManager)
    }

    // This is the route pattern, such as "text_viewer/{path}", not the filled-in path. That is why
    // the excluded set lists templates.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    // Routes on which the floating shortcut button stays hidden
    val permissionScreenRoutes = setOf(
        "permission",
        "home",
        "text_viewer/{path}",
        "image_viewer/{path}",
        "pdf_viewer/{path}",
        "epub_viewer/{path}",
        "media_player/{path}",
        "archive_viewer/{path}",
        "agent_settings",
        "settings",
        "paywall/{targetFeature}",
        "privacy_vault",
    )

    // Resolved here in composable scope so that non-composable callbacks inside the graph can use
    // the plain string.
    val openFileErrorMessage = stringResource(R.string.nav_open_file_error)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
        ) {
            AppNavGraph(
                stateViewModel = stateViewModel,
                navController = navController,
                permissionGranted = permissionGranted,
                mediaSearchViewModel = mediaSearchViewModel,
                homeViewModel = homeViewModel,
                shortcuts = shortcuts,
                mediaPlayerViewModel = mediaPlayerViewModel,
                shortcutProvider = shortcutProvider,
                storageManager = storageManager,
                openFileErrorMessage = openFileErrorMessage,
                licenseInfo = licenseInfo,
                application = app,
                preferencesManager = preferencesManager,
                billingManager = billingManager,
                filesViewModel = filesViewModel,
                libraryItems = libraryItems,
                onShowReminderDialog = { showReminderDialog = it },
                similarImagesViewModel = similarImagesViewModel,
                smartCleanViewModel = smartCleanViewModel,
                readingCompanionViewModel = readingCompanionViewModel,
                context = context,
                privacyVaultViewModel = privacyVaultViewModel,
                clusteringViewModel = clusteringViewModel,
                settingsViewModel = settingsViewModel,
                agentSettingsViewModel = agentSettingsViewModel,
                archiveViewModel = archiveViewModel,
                cleanerHistoryRecorder = cleanerHistoryRecorder,
                paywallViewModel = paywallViewModel,
                epubViewModel = epubViewModel,
                pdfViewModel = pdfViewModel
            )
        }

        // The button appears only with permission granted and a known route that is not in the
        // excluded set. The route is null before the graph has a back stack entry.
        if (permissionGranted && currentRoute != null && currentRoute !in permissionScreenRoutes) {
            SmallFloatingActionButton(
                onClick = {
                    if (licenseInfo) {
                        showReminderDialog = true
                    } else {
                        // "__agent__" is the key toFeatureKey gives for "agent". Unlocked users
                        // get the reminder dialog, and everyone else is sent to the paywall for
                        // that feature.
                        navController.navigate("paywall/__agent__")
                    }
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 80.dp),
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ) {
                Icon(Icons.Filled.Star, contentDescription = null)
            }
        }
    }

    // Every callback closes the dialog before navigating, so it never stays open over the new
    // screen.
    if (showReminderDialog) {
        GestureLambda(
            filesViewModel,
            { showReminderDialog = false },
            {
                showReminderDialog = false
                navController.navigate("agent_settings")
            },
            { route: String ->
                showReminderDialog = false
                navController.navigate(route)
            },
            false
        )
    }

    // This runs on every route change, including the first null route before the graph is ready.
    LaunchedEffect(currentRoute) {
        filesViewModel.onRouteChanged(currentRoute)
    }
}
