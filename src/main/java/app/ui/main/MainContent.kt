/*
 * Builds the main screen: a callable holder of the activity, storage, clipboard, settings,
 * database and app state creates the screen view models and passes them, along with shared
 * objects, to ContentLambda inside AppTheme. Each model, plus the file opener and tab store, is
 * created inside remember, so recomposition reuses the same instance for as long as this call
 * stays in the composition. The search and indexing models take their engines and current config
 * from the application's container. For that, invoke needs the activity's application to be the
 * app's own Application subclass.
 */
package app.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import cn.dalvator.sustream.ui.MainActivity
import app.settings.AppSettings
import app.documents.LocalStorageProvider
import app.clean.FileOpener
import app.clipboard.ClipboardViewModel
import app.ui.DocIndexViewModel
import app.ui.FileExplorerViewModel
import app.ui.FileManagerViewModel
import app.ui.SearchViewModel
import app.ui.PdfViewerViewModel
import screens.MainContentLaunch
import app.ui.PlayerViewModel
import app.ui.ReaderViewModel
import app.ui.ScanViewModel
import app.ui.SelectionViewModel
import app.ui.StateViewModel
import app.ui.TabStore
import app.ui.TextImportViewModel
import app.ui.ThemeViewModel
import app.ui.ViewerViewModel
import storage.settings.FileBrowserPreferences
import state.AppState
import theme.AppTheme
import ui.navigation.ContentLambda

/**
 * viewModel holds the FileBrowserPreferences given to the theme and file manager models,
 * preferences holds the LocalStorageProvider most models share, and coroutineScope holds a
 * ClipboardViewModel.
 */
class MainContent(
    val activity: MainActivity,
    val viewModel: FileBrowserPreferences,
    val preferences: LocalStorageProvider,
    val coroutineScope: ClipboardViewModel,
    val settings: AppSettings,
    val database: SuStreamDatabase,
    val appState: AppState
) {
    /**
     * As an operator invoke, an instance can be called like a composable function from inside a
     * composition.
     */
    @Composable
    operator fun invoke() {
        // 创建所有 ViewModel
        val themeViewModel = remember { ThemeViewModel(viewModel) }
        val stateViewModel = remember { StateViewModel(activity.permissionManager) }
        // MainContentLaunch is built from the activity and a null second argument, and it is
        // created only once, together with the model.
        val fileManagerViewModel = remember { FileManagerViewModel(preferences, viewModel, coroutineScope, settings, MainContentLaunch(activity,null)) }
        val textImportViewModel = remember { TextImportViewModel(preferences) }
        val viewerViewModel = remember { ViewerViewModel(preferences) }
        val itemClickHandler = remember { PdfViewerViewModel(preferences) }
        val readerViewModel = remember { ReaderViewModel(activity.getApplication(), preferences, database.readingProgressDao()) }
        val playerViewModel = remember { PlayerViewModel(activity.getApplication(), preferences) }
        val fileExplorerViewModel = remember { FileExplorerViewModel() }
        val fileOpener = remember { FileOpener(activity) }
        val selectionViewModel = remember { SelectionViewModel(preferences) }
        val scanViewModel = remember { ScanViewModel(settings) }
        val tabStore = remember { TabStore() }
        // This cast throws ClassCastException if the application is another class; it runs on
        // every recomposition, but only the remembered lambdas below use container.
        val app = activity.getApplication() as SuStreamApplication
        val container = app.appContainer
        // The .value reads happen once, when the model is first built, and remember has no keys,
        // so later changes to embeddingConfig do not reach the existing instance.
        val filesViewModel = remember { SearchViewModel(app, container.getEmbeddingSearch(), container.embeddingConfig.value, container.getTranslator(), container.getTokenizer()) }
        // semanticSearch and modelState are read the same way, once, when this model is first
        // created.
        val docIndexViewModel = remember {
            DocIndexViewModel(
                app,
                container.semanticSearch.value,
                container.getOnnxModel(),
                container.modelState.value
            )
        }
        // AppTheme wraps the whole tree and receives the same themeViewModel instance that is also
        // passed to ContentLambda.
        AppTheme(themeViewModel) {
            ContentLambda(
                themeViewModel = themeViewModel,
                fileManagerViewModel = fileManagerViewModel,
                textImportViewModel = textImportViewModel,
                viewerViewModel = viewerViewModel,
                itemClickHandler = itemClickHandler,
                readerViewModel = readerViewModel,
                playerViewModel = playerViewModel,
                fileExplorerViewModel = fileExplorerViewModel,
                selectionViewModel = selectionViewModel,
                stateViewModel = stateViewModel,
                scanViewModel = scanViewModel,
                filesViewModel = filesViewModel,
                docIndexViewModel = docIndexViewModel,
                tabStore = tabStore,
                preferences = preferences,
                coroutineScope = coroutineScope,
                appState = appState,
                fileOpener = fileOpener,
            )
        }
    }
}
