/*
 * Builds the navigation graph: the class is a one-argument function whose invoke receives a
 * NavGraphBuilder and registers each destination by its route string through the private
 * composable helper. Everything the screens need arrives once through the constructor and sits in
 * final fields. From there the same view model or state instance is handed to several
 * destinations. Routes with placeholders declare typed arguments through the argument helper;
 * PaywallRoute, for one, reads targetFeature back from the back stack entry. Many destinations
 * reuse one content class and differ only in an int passed along with their dependencies.
 */
package ui.navigation;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NamedNavArgument;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavArgument;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;
import androidx.navigation.NavType;
import androidx.navigation.compose.NavGraphBuilderKt;

import app.clean.FileOpener;
import app.ui.screen.ReadingCompanionPickerScreenKt;
import app.documents.FileSystem;
import app.cleaner.CleanerHistoryRecorder;
import app.ui.AgentViewModel;
import app.ui.DocIndexViewModel;
import app.ui.FileExplorerViewModel;
import app.ui.FileManagerViewModel;
import app.ui.PdfViewerViewModel;
import app.ui.PlayerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.ReaderViewModel;
import app.ui.ScanViewModel;
import app.ui.SelectionViewModel;
import app.ui.StateViewModel;
import app.ui.TabStore;
import app.ui.TextImportViewModel;
import app.ui.ThemeViewModel;
import app.ui.ViewerViewModel;
import app.ui.SearchViewModel;

import app.clipboard.ClipboardViewModel;

import cn.dalvator.sustream.SuStreamApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;


import storage.settings.FileBrowserPreferences;

/**
 * Fields are set once, so the graph captures the instances current when it is built; swapping any
 * of them means building a new instance.
 */
public final class AppNavGraph implements Function1 {
    public final StateViewModel stateViewModel;
    public final NavHostController navController;
    /**
     * Shared by the permission, home and file_browser destinations.
     */
    public final State permissionState;
    public final PrivacyVaultViewModel privacyVaultViewModel;
    public final FileManagerViewModel fileManagerViewModel;
    /**
     * Passed unchanged to the home and category destinations.
     */
    public final List list;
    public final TabStore tabStore;
    public final FileSystem fileSystem;
    public final FileOpener fileOpener;
    /**
     * Passed unchanged to home, file_browser, the pdf, epub and media viewers, category,
     * semantic_search, privacy_vault and favorite.
     */
    public final String str;
    public final State analysisState;
    public final SuStreamApplication application;
    public final FileBrowserPreferences fileBrowserPreferences;
    public final ClipboardViewModel clipboardViewModel;
    public final AgentViewModel agentViewModel;
    public final State browseState;
    /**
     * The same instance reaches home and both PaywallRoute variants; PaywallRoute sets it to true
     * for the "__agent__" feature, so that write is what home's content sees.
     */
    public final MutableState mutableState;
    public final TextImportViewModel textImportViewModel;
    public final ViewerViewModel shareActions;
    /**
     * Despite its name this is the PdfViewerViewModel, used only by pdf_viewer; likewise
     * shareActions is the ViewerViewModel given to image_viewer.
     */
    public final PdfViewerViewModel itemClickHandler;
    public final Context context;
    public final ReaderViewModel readerViewModel;
    public final PlayerViewModel playerViewModel;
    public final FileExplorerViewModel fileExplorerViewModel;
    public final SelectionViewModel selectionViewModel;
    public final ScanViewModel scanViewModel;
    public final CleanerHistoryRecorder cleanerHistoryRecorder;
    public final ThemeViewModel themeViewModel;
    /**
     * Despite its name this is the SearchViewModel, used by semantic_search.
     */
    public final SearchViewModel filesViewModel;
    public final DocIndexViewModel docIndexViewModel;

    /**
     * The three State parameters are told apart only by position: state becomes permissionState,
     * state2 analysisState and state3 browseState. Swapping them at a call site still compiles and
     * quietly feeds the wrong state to several routes.
     */
    public AppNavGraph(StateViewModel stateViewModel, NavHostController navController, State state, PrivacyVaultViewModel privacyVaultViewModel, FileManagerViewModel fileManagerViewModel, List list, TabStore tabStore, FileSystem fileSystem, FileOpener fileOpener, String str, State state2, SuStreamApplication suStreamApplication, FileBrowserPreferences fileBrowserPreferences, ClipboardViewModel clipboardViewModel, AgentViewModel agentViewModel, State state3, MutableState mutableState, TextImportViewModel textImportViewModel, ViewerViewModel shareActions, PdfViewerViewModel itemClickHandler, Context context, ReaderViewModel readerViewModel, PlayerViewModel playerViewModel, FileExplorerViewModel fileExplorerViewModel, SelectionViewModel selectionViewModel, ScanViewModel scanViewModel, CleanerHistoryRecorder cleanerHistoryRecorder, ThemeViewModel themeViewModel, SearchViewModel filesViewModel, DocIndexViewModel docIndexViewModel) {
        this.stateViewModel = stateViewModel;
        this.navController = navController;
        this.permissionState = state;
        this.privacyVaultViewModel = privacyVaultViewModel;
        this.fileManagerViewModel = fileManagerViewModel;
        this.list = list;
        this.tabStore = tabStore;
        this.fileSystem = fileSystem;
        this.fileOpener = fileOpener;
        this.str = str;
        this.analysisState = state2;
        this.application = suStreamApplication;
        this.fileBrowserPreferences = fileBrowserPreferences;
        this.clipboardViewModel = clipboardViewModel;
        this.agentViewModel = agentViewModel;
        this.browseState = state3;
        this.mutableState = mutableState;
        this.textImportViewModel = textImportViewModel;
        this.shareActions = shareActions;
        this.itemClickHandler = itemClickHandler;
        this.context = context;
        this.readerViewModel = readerViewModel;
        this.playerViewModel = playerViewModel;
        this.fileExplorerViewModel = fileExplorerViewModel;
        this.selectionViewModel = selectionViewModel;
        this.scanViewModel = scanViewModel;
        this.cleanerHistoryRecorder = cleanerHistoryRecorder;
        this.themeViewModel = themeViewModel;
        this.filesViewModel = filesViewModel;
        this.docIndexViewModel = docIndexViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The builder is the only argument, and destinations are added in the order written below.
        NavGraphBuilder navGraphBuilder = (NavGraphBuilder) obj;
        // Each destination's content is a keyed composable lambda: the int is its group key and
        // true marks it tracked. Every key in this method is distinct, and for paywall,
        // model_download and semantic_search it is also the number used to start tracing inside
        // the content's invoke.
        composable(navGraphBuilder, "permission", null, ComposableLambdaKt.composableLambdaInstance(-1950632883, true, new NavDestinationContent(this.stateViewModel, this.navController, this.permissionState)));
        // Home takes the widest dependency set, including permissionState, analysisState,
        // browseState and mutableState.
        composable(navGraphBuilder, "home", null, ComposableLambdaKt.composableLambdaInstance(-596701500, true, new ScreenContent(this.navController, this.privacyVaultViewModel, this.fileManagerViewModel, this.list, this.tabStore, this.fileSystem, this.fileOpener, this.str, this.analysisState, this.application, this.fileBrowserPreferences, this.clipboardViewModel, this.agentViewModel, this.permissionState, this.browseState, this.mutableState)));
        // One StringType object serves every string placeholder below.
        NavType stringType = NavType.StringType;
        // Placeholder names in the route must equal the declared argument names. Navigation fills
        // each {name} from a single path segment, so a value containing '/' would not match;
        // PaywallRoute shows the encoding step with URLEncoder for targetFeature.
        composable(navGraphBuilder, "file_browser/{rootPath}/{rootLabel}", Arrays.asList(argument("rootPath", stringType), argument("rootLabel", stringType)), ComposableLambdaKt.composableLambdaInstance(-303088187, true, new NavHostContent2(this.navController, this.fileManagerViewModel, this.privacyVaultViewModel, this.tabStore, this.fileSystem, this.fileOpener, this.str, this.clipboardViewModel, this.permissionState, this.browseState)));
        // ScreenRouteContent is reused for text, image, archive and trash, differing only by the
        // leading int and the view model passed.
        composable(navGraphBuilder, "text_viewer/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(-9474874, true, new ScreenRouteContent(2, this.textImportViewModel, this.navController)));
        composable(navGraphBuilder, "image_viewer/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(284138439, true, new ScreenRouteContent(3, this.shareActions, this.navController)));
        // NavHostContent is reused by pdf_viewer, media_player, privacy_vault and favorite with
        // trailing ints 4, 0, 2 and 3; deep_analysis uses a different constructor without the int.
        composable(navGraphBuilder, "pdf_viewer/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(577751752, true, new NavHostContent(this.itemClickHandler, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 4)));
        composable(navGraphBuilder, "epub_viewer/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(871365065, true, new SuStreamNavHostContent(this.context, this.navController, this.readerViewModel, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str)));
        composable(navGraphBuilder, "media_player/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(1164978378, true, new NavHostContent(this.playerViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 0)));
        composable(navGraphBuilder, "archive_viewer/{path}", Collections.singletonList(argument("path", stringType)), ComposableLambdaKt.composableLambdaInstance(1458591691, true, new ScreenRouteContent(0, this.fileExplorerViewModel, this.navController)));
        // category/{type} gets the selection view model, list, clipboard and browseState, plus the
        // file-opening set shared with the viewers.
        composable(navGraphBuilder, "category/{type}", Collections.singletonList(argument("type", stringType)), ComposableLambdaKt.composableLambdaInstance(1752205004, true, new TypedRouteContent(this.selectionViewModel, this.navController, this.list, this.clipboardViewModel, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, this.browseState)));
        composable(navGraphBuilder, "trash", null, ComposableLambdaKt.composableLambdaInstance(1776515768, true, new ScreenRouteContent(1, this.scanViewModel, this.navController)));
        // basic_cleaner, deep_analysis and cleaner_report all receive the same
        // cleanerHistoryRecorder instance.
        composable(navGraphBuilder, "basic_cleaner", null, ComposableLambdaKt.composableLambdaInstance(2070129081, true, new NavEffectsContent(this.navController, this.fileManagerViewModel, this.fileSystem, this.cleanerHistoryRecorder)));
        composable(navGraphBuilder, "deep_analysis", null, ComposableLambdaKt.composableLambdaInstance(-1931224902, true, new NavHostContent(this.context, this.navController, this.analysisState, this.fileManagerViewModel, this.fileSystem, this.cleanerHistoryRecorder)));
        composable(navGraphBuilder, "cleaner_report", null, ComposableLambdaKt.composableLambdaInstance(-1637611589, true, new NavDestinationContent(this.navController, this.cleanerHistoryRecorder, this.context)));
        composable(navGraphBuilder, "settings", null, ComposableLambdaKt.composableLambdaInstance(-1343998276, true, new NavDestinationContent(this.context, this.themeViewModel, this.navController)));
        // NavRouteContent serves six destinations, from here to agent_settings, with ints 0 to 5,
        // and gets nothing but the context and the controller.
        composable(navGraphBuilder, "similar_images", null, ComposableLambdaKt.composableLambdaInstance(-1050384963, true, new NavRouteContent(this.context, this.navController, 0)));
        composable(navGraphBuilder, "smart_clean", null, ComposableLambdaKt.composableLambdaInstance(-756771650, true, new NavRouteContent(this.context, this.navController, 1)));
        composable(navGraphBuilder, "semantic_search", null, ComposableLambdaKt.composableLambdaInstance(-463158337, true, new SemanticSearchRoute(this.context, this.filesViewModel, this.docIndexViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str)));
        // The picker takes no route arguments, so nothing is read from the back stack entry.
        composable(navGraphBuilder, "reading_companion_picker", null, ComposableLambdaKt.composableLambdaInstance(-169545024, true, (Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>) (scope, entry, composer, changed) -> {
            // The picker goes back, or opens the chosen book in the EPUB viewer with its companion.
            ReadingCompanionPickerScreenKt.ReadingCompanionPickerScreen(new NavigateAction(this.navController, 4), new RouteLauncher(this.navController, 0), composer, 0);
            return Unit.INSTANCE;
        }));
        // privacy_vault shares privacyVaultViewModel with home and file_browser.
        composable(navGraphBuilder, "privacy_vault", null, ComposableLambdaKt.composableLambdaInstance(124068289, true, new NavHostContent(this.privacyVaultViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 2)));
        composable(navGraphBuilder, "smart_clustering", null, ComposableLambdaKt.composableLambdaInstance(-2006373417, true, new NavRouteContent(this.context, this.navController, 2)));
        // clusterId is declared as a Long, unlike every other placeholder, which uses stringType;
        // whatever reads it must use the matching type rather than a string.
        composable(navGraphBuilder, "cluster_detail/{clusterId}/{clusterLabel}", Arrays.asList(argument("clusterId", NavType.LongType), argument("clusterLabel", stringType)), ComposableLambdaKt.composableLambdaInstance(-1712760104, true, new NavRouteContent(this.context, this.navController, 3)));
        composable(navGraphBuilder, "index_benchmark", null, ComposableLambdaKt.composableLambdaInstance(-1419146791, true, new NavRouteContent(this.context, this.navController, 4)));
        composable(navGraphBuilder, "favorite", null, ComposableLambdaKt.composableLambdaInstance(-1125533478, true, new NavHostContent(this.fileBrowserPreferences, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 3)));
        composable(navGraphBuilder, "agent_settings", null, ComposableLambdaKt.composableLambdaInstance(-831920165, true, new NavRouteContent(this.context, this.navController, 5)));
        // Both gates share PaywallRoute and mutableState; 0 selects the paywall and any other int,
        // here 1, the model download screen. The paywall builds "model_download/" plus the encoded
        // feature itself, so the two route names here must stay in step with the strings in
        // PaywallRoute.
        composable(navGraphBuilder, "paywall/{targetFeature}", Collections.singletonList(argument("targetFeature", stringType)), ComposableLambdaKt.composableLambdaInstance(-538306852, true, new PaywallRoute(this.context, this.navController, this.mutableState, 0)));
        composable(navGraphBuilder, "model_download/{targetFeature}", Collections.singletonList(argument("targetFeature", stringType)), ComposableLambdaKt.composableLambdaInstance(-244693539, true, new PaywallRoute(this.context, this.navController, this.mutableState, 1)));
        return Unit.INSTANCE;
    }
    /** Adds one destination; a null argument list declares none. */
    private static void composable(NavGraphBuilder builder, String route, List<NamedNavArgument> arguments, Function4 content) {
        // No deep links and null for each of the five transition settings, so every destination
        // uses the host's default transitions.
        NavGraphBuilderKt.composable(builder, route, arguments == null ? Collections.emptyList() : arguments, Collections.emptyList(), null, null, null, null, null, content);
    }

    private static NamedNavArgument argument(String name, NavType type) {
        // Only the type is set: no default value and no nullable flag.
        return new NamedNavArgument(name, new NavArgument.Builder().setType(type).build());
    }
}
