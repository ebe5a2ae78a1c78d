/*
 * Hosts the app's navigation graph: it builds the objects the graph needs from the application
 * container, picks "permission" or "home" as the start, and adds a floating assistant button and a
 * reminder dialog over the screens. A route a notification left on MainActivity is opened once
 * permission is granted, and each route change is reported to the AgentViewModel. One piece of
 * state, showReminderState, is shared by the graph, the button's paywall check and the dialog.
 * Feature names are mapped to feature keys by toFeatureKey, and setStateValue lets non-Compose
 * callers write a MutableState.
 */
@file:JvmName("NavHostKt")

package ui.navigation

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SmartToy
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
import androidx.compose.runtime.MutableState
import app.clean.FileOpener
import app.cleaner.CleanerHistoryRecorder
import app.clipboard.ClipboardViewModel
import app.documents.LocalStorageProvider
import app.ui.AgentViewModel
import app.ui.DocIndexViewModel
import app.ui.FileExplorerViewModel
import app.ui.FileManagerViewModel
import app.ui.SearchViewModel
import app.ui.PdfViewerViewModel
import app.ui.PlayerViewModel
import app.ui.PrivacyVaultViewModel
import app.ui.ReaderViewModel
import app.ui.ScanViewModel
import app.ui.SelectionViewModel
import app.ui.StateViewModel
import app.ui.TabStore
import app.ui.TextImportViewModel
import app.ui.ThemeViewModel
import app.ui.ViewerViewModel
import cn.dalvator.sustream.R
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.ui.MainActivity
import dialog.GestureLambda
import kotlinx.coroutines.flow.map
import state.AppState

/**
 * Except "__agent__", every non-null result of toFeatureKey is one of these six keys.
 */
val featureKeys = setOf(
    "similar_images",
    "smart_clean",
    "semantic_search",
    "reading_companion_picker",
    "privacy_vault",
    "smart_clustering"
)

fun String.toFeatureKey(): String? {
    // Unknown names return null straight from the else branch. For example, "reading_companion"
    // gives "reading_companion_picker", but "reading_companion_picker" itself gives null. "agent"
    // gives "__agent__", which is not in featureKeys.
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

/** Sets a Compose state from Java callers and merged lambdas. */
fun <T> MutableState<T>.setStateValue(value: T) {
    // Writing value makes every composable that reads this state recompose.
    this.value = value
}

/**
 * The navigation host that MainContent calls: it creates the ViewModels MainContent doesn't make,
 * the controller and the graph, the floating assistant button and its panel, and opens the route a
 * notification asked for.
 */
@Composable fun ContentLambda(
    themeViewModel: ThemeViewModel,
    fileManagerViewModel: FileManagerViewModel,
    textImportViewModel: TextImportViewModel,
    viewerViewModel: ViewerViewModel,
    itemClickHandler: PdfViewerViewModel,
    readerViewModel: ReaderViewModel,
    playerViewModel: PlayerViewModel,
    fileExplorerViewModel: FileExplorerViewModel,
    selectionViewModel: SelectionViewModel,
    stateViewModel: StateViewModel,
    scanViewModel: ScanViewModel,
    filesViewModel: SearchViewModel,
    docIndexViewModel: DocIndexViewModel,
    tabStore: TabStore,
    preferences: LocalStorageProvider,
    coroutineScope: ClipboardViewModel,
    appState: AppState,
    fileOpener: FileOpener,
) {
    // The State object goes to AppNavGraph as is, so the graph always reads the current value; the
    // delegate below recomposes this host when permission changes.
    val permissionState = stateViewModel.state.collectAsState()
    val permissionGranted by permissionState
    val navController = rememberNavController()
    val context = LocalContext.current
    val app = context.applicationContext as SuStreamApplication
    val container = app.appContainer
    // remember keeps one recorder and one database lookup for as long as this host stays in
    // composition, instead of one per recomposition.
    val cleanerHistoryRecorder = remember {
        val db = container.getDatabase()
        CleanerHistoryRecorder(db.cleanerHistoryDao(), db.storageSnapshotDao())
    }
    val preferencesManager = remember { container.settings.value }
    // Made with remember rather than a ViewModel provider, so it lasts only while this composable
    // stays in composition; the same holds for the AgentViewModel below.
    val privacyVaultViewModel = remember { PrivacyVaultViewModel(app, preferencesManager, preferences) }
    // The clipboard MainActivity holds, the one FileManagerViewModel copies into.
    val clipboardViewModel = coroutineScope
    val agentViewModel = remember {
        AgentViewModel(container.ranker.value, container.downloadQueue.value, container.scoreCalculator.value, container.eventBus.value, context)
    }
    // The mapped flow is remembered so a recomposition doesn't build a new flow and restart
    // collection. Its initial value is read from the current activation state, so the first frame
    // already shows the right locked or unlocked state.
    val proState = remember { container.paywallService.value.activationState.map { it.isUnlocked } }
        .collectAsState(initial = container.paywallService.value.activationState.value.isUnlocked)
    // The transfers the clipboard overlay counts over the home page, the browser and the categories.
    val browseState = remember { container.getDatabase().transferTaskDao().getActiveTasks() }.collectAsState(initial = emptyList())
    // With permission false the graph starts at "permission", otherwise at "home".
    val startDestination = if (permissionGranted) "home" else "permission"

    // When the context is not a MainActivity, the pending target is null and the effect below
    // never navigates.
    val mainActivity = (context as? Activity) as? MainActivity
    val pendingNavTarget = mainActivity?.navigationTarget?.value
    // Navigation to a pending target waits for permission. The target is cleared first, so each
    // target is used once, and one that is no destination of the graph is only cleared. When
    // permission is missing the target stays set, and this effect re-runs when the target value or
    // the permission changes.
    LaunchedEffect(pendingNavTarget, permissionGranted) {
        if (pendingNavTarget != null && permissionGranted) {
            mainActivity.navigationTarget.value = null
            if (navController.graph.findNode(pendingNavTarget) != null) navController.navigate(pendingNavTarget)
        }
    }

    val showReminderState = remember { mutableStateOf(false) }
    var showReminderDialog by showReminderState
    val mountPoints = remember { preferences.getMountPoints() }

    // Reading the back stack as state recomposes this host on every navigation. The route is null
    // until the graph has a current entry, and then the button stays hidden.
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

    // Resolved here during composition and passed into the graph as a plain string.
    val openFileErrorMessage = stringResource(R.string.nav_open_file_error)
    // Children of the Box are drawn in order, so the button declared after the NavHost is drawn
    // over the current screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
        ) {
            // AppNavGraph returns a builder function, which is applied to this NavHost's graph
            // builder.
            AppNavGraph(
                stateViewModel, navController, permissionState, privacyVaultViewModel, fileManagerViewModel,
                mountPoints, tabStore, preferences, fileOpener, openFileErrorMessage, proState, app,
                preferencesManager, clipboardViewModel, agentViewModel, browseState, showReminderState,
                textImportViewModel, viewerViewModel, itemClickHandler, context, readerViewModel,
                playerViewModel, fileExplorerViewModel, selectionViewModel, scanViewModel,
                cleanerHistoryRecorder, themeViewModel, filesViewModel, docIndexViewModel
            ).invoke(this)
        }

        // The route is the destination's template, not the filled path. A text viewer open on any
        // file reports "text_viewer/{path}", so it matches the set entry and the button stays
        // hidden. A route absent from the set shows it.
        if (permissionGranted && currentRoute != null && currentRoute !in permissionScreenRoutes) {
            SmallFloatingActionButton(
                // Locked: the paywall for the assistant; unlocked: its panel, or the model
                // download first while the models are missing.
                onClick = { PaywallCheckAction(navController, app, proState, showReminderState, 0).invoke() },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 80.dp),
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ) {
                Icon(Icons.Outlined.SmartToy, stringResource(R.string.nav_agent_assistant), Modifier.size(20.dp))
            }
        }
    }

    if (showReminderDialog) {
        // Each of the three callbacks closes the dialog before doing anything else; two of them
        // then navigate, to "agent_settings" or to the route the dialog supplies.
        GestureLambda(
            agentViewModel,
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

    // Keyed on the route, so it runs on first composition, possibly with null, and again after
    // each navigation.
    LaunchedEffect(currentRoute) {
        agentViewModel.onRouteChanged(currentRoute)
    }
}
