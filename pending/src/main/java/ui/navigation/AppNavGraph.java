package ui.navigation;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.room.l0_2;

import app.clean.FileOpener;
import app.documents.FileSystem;
import app.cleaner.CleanerHistoryRecorder;
import app.ui.AgentViewModel;
import app.ui.DocIndexViewModel;
import app.ui.FileExplorerViewModel;
import app.ui.FileManagerViewModel;
import app.ui.FilesViewModel;
import app.ui.PdfViewerViewModel;
import app.ui.PlayerViewModel;
import app.ui.PrivacyVaultViewModel;
import app.ui.ReaderViewModel;
import app.ui.ScanViewModel;
import app.ui.SelectionViewModel;
import app.ui.ShareActions;
import app.ui.StateViewModel;
import app.ui.TabStore;
import app.ui.TextImportViewModel;
import app.ui.ThemeViewModel;

import clipboard.ClipboardViewModel;

import cn.dalvator.sustream.SuStreamApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.view.layout.e0;

import storage.settings.FileBrowserPreferences;

/**
 * Builds every destination on the graph builder it is invoked with. Each call pairs a route with
 * its composable content; routes with placeholders also pass an argument list, plain routes pass
 * null.
 */
public final class AppNavGraph implements Function1 {
    public final StateViewModel stateViewModel;
    public final s3.z navController;
    public final State permissionState;
    public final PrivacyVaultViewModel privacyVaultViewModel;
    public final FileManagerViewModel fileManagerViewModel;
    public final List list;
    public final TabStore tabStore;
    public final FileSystem fileSystem;
    public final FileOpener fileOpener;
    public final String str;
    public final State analysisState;
    public final SuStreamApplication application;
    public final FileBrowserPreferences fileBrowserPreferences;
    public final ClipboardViewModel clipboardViewModel;
    public final AgentViewModel agentViewModel;
    public final State browseState;
    public final MutableState mutableState;
    public final TextImportViewModel textImportViewModel;
    public final ShareActions shareActions;
    public final PdfViewerViewModel itemClickHandler;
    public final Context context;
    public final ReaderViewModel readerViewModel;
    public final PlayerViewModel playerViewModel;
    public final FileExplorerViewModel fileExplorerViewModel;
    public final SelectionViewModel selectionViewModel;
    public final ScanViewModel scanViewModel;
    public final CleanerHistoryRecorder cleanerHistoryRecorder;
    public final ThemeViewModel themeViewModel;
    public final FilesViewModel filesViewModel;
    public final DocIndexViewModel docIndexViewModel;

    /**
     * The captured values are shared by every destination built in invoke, so the same
     * navController, fileSystem or str instance reaches all routes that take it.
     */
    public AppNavGraph(StateViewModel stateViewModel, s3.z navController, State state, PrivacyVaultViewModel privacyVaultViewModel, FileManagerViewModel fileManagerViewModel, List list, TabStore tabStore, FileSystem fileSystem, FileOpener fileOpener, String str, State state2, SuStreamApplication suStreamApplication, FileBrowserPreferences fileBrowserPreferences, ClipboardViewModel clipboardViewModel, AgentViewModel agentViewModel, State state3, MutableState mutableState, TextImportViewModel textImportViewModel, ShareActions shareActions, PdfViewerViewModel itemClickHandler, Context context, ReaderViewModel readerViewModel, PlayerViewModel playerViewModel, FileExplorerViewModel fileExplorerViewModel, SelectionViewModel selectionViewModel, ScanViewModel scanViewModel, CleanerHistoryRecorder cleanerHistoryRecorder, ThemeViewModel themeViewModel, FilesViewModel filesViewModel, DocIndexViewModel docIndexViewModel) {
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
        s3.x navGraphBuilder = (s3.x) obj;
        // Each composableLambdaInstance key must be unique in this graph and stable across builds;
        // the content class passes the same number to traceEventStart, as SemanticSearchRoute does
        // with -463158337 for "semantic_search".
        l0_2.u(navGraphBuilder, "permission", null, ComposableLambdaKt.composableLambdaInstance(-1950632883, true, new NavDestinationContent(this.stateViewModel, this.navController, this.permissionState)), 254);
        l0_2.u(navGraphBuilder, "home", null, ComposableLambdaKt.composableLambdaInstance(-596701500, true, new ScreenContent(this.navController, this.privacyVaultViewModel, this.fileManagerViewModel, this.list, this.tabStore, this.fileSystem, this.fileOpener, this.str, this.analysisState, this.application, this.fileBrowserPreferences, this.clipboardViewModel, this.agentViewModel, this.permissionState, this.browseState, this.mutableState)), 254);
        // Shared argument type for the string placeholders below; only clusterId uses a different
        // one.
        s3.d_2 stringType = e0.d;
        // Placeholder names in braces must match the names in the argument list exactly, here
        // rootPath and rootLabel. Every route that passes an argument list ends with 252 and every
        // route passing null ends with 254; keep that pairing when adding a destination.
        l0_2.u(navGraphBuilder, "file_browser/{rootPath}/{rootLabel}", x9.b_2.l(new s3.f_2[]{new s3.f_2("rootPath", new s3.g_2(stringType)), new s3.f_2("rootLabel", new s3.g_2(stringType))}), ComposableLambdaKt.composableLambdaInstance(-303088187, true, new NavHostContent2(this.navController, this.fileManagerViewModel, this.privacyVaultViewModel, this.tabStore, this.fileSystem, this.fileOpener, this.str, this.clipboardViewModel, this.permissionState, this.browseState)), 252);
        l0_2.u(navGraphBuilder, "text_viewer/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(-9474874, true, new ScreenRouteContent(2, this.textImportViewModel, this.navController)), 252);
        l0_2.u(navGraphBuilder, "image_viewer/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(284138439, true, new ScreenRouteContent(3, this.shareActions, this.navController)), 252);
        l0_2.u(navGraphBuilder, "pdf_viewer/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(577751752, true, new NavNodeContent(this.itemClickHandler, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 4)), 252);
        l0_2.u(navGraphBuilder, "epub_viewer/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(871365065, true, new EpubRouteContent(this.context, this.navController, this.readerViewModel, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str)), 252);
        l0_2.u(navGraphBuilder, "media_player/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(1164978378, true, new NavNodeContent(this.playerViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 0)), 252);
        l0_2.u(navGraphBuilder, "archive_viewer/{path}", x9.b_2.k(new s3.f_2("path", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(1458591691, true, new ScreenRouteContent(0, this.fileExplorerViewModel, this.navController)), 252);
        l0_2.u(navGraphBuilder, "category/{type}", x9.b_2.k(new s3.f_2("type", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(1752205004, true, new TypedRouteContent(this.selectionViewModel, this.navController, this.list, this.clipboardViewModel, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, this.browseState)), 252);
        // Routes without placeholders, such as "trash", declare no arguments and are reached only
        // by their exact literal.
        l0_2.u(navGraphBuilder, "trash", null, ComposableLambdaKt.composableLambdaInstance(1776515768, true, new ScreenRouteContent(1, this.scanViewModel, this.navController)), 254);
        l0_2.u(navGraphBuilder, "basic_cleaner", null, ComposableLambdaKt.composableLambdaInstance(2070129081, true, new NavEffectsContent(this.navController, this.fileManagerViewModel, this.fileSystem, this.cleanerHistoryRecorder)), 254);
        l0_2.u(navGraphBuilder, "deep_analysis", null, ComposableLambdaKt.composableLambdaInstance(-1931224902, true, new NavNodeContent(this.context, this.navController, this.analysisState, this.fileManagerViewModel, this.fileSystem, this.cleanerHistoryRecorder)), 254);
        l0_2.u(navGraphBuilder, "cleaner_report", null, ComposableLambdaKt.composableLambdaInstance(-1637611589, true, new NavDestinationContent(this.navController, this.cleanerHistoryRecorder, this.context)), 254);
        l0_2.u(navGraphBuilder, "settings", null, ComposableLambdaKt.composableLambdaInstance(-1343998276, true, new NavDestinationContent(this.context, this.themeViewModel, this.navController)), 254);
        l0_2.u(navGraphBuilder, "similar_images", null, ComposableLambdaKt.composableLambdaInstance(-1050384963, true, new NavRouteContent(this.context, this.navController, 0)), 254);
        l0_2.u(navGraphBuilder, "smart_clean", null, ComposableLambdaKt.composableLambdaInstance(-756771650, true, new NavRouteContent(this.context, this.navController, 1)), 254);
        l0_2.u(navGraphBuilder, "semantic_search", null, ComposableLambdaKt.composableLambdaInstance(-463158337, true, new SemanticSearchRoute(this.context, this.filesViewModel, this.docIndexViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str)), 254);
        l0_2.u(navGraphBuilder, "reading_companion_picker", null, ComposableLambdaKt.composableLambdaInstance(-169545024, true, new androidx.compose.foundation.lazy.staggeredgrid.d_2(this.navController, 2)), 254);
        l0_2.u(navGraphBuilder, "privacy_vault", null, ComposableLambdaKt.composableLambdaInstance(124068289, true, new NavNodeContent(this.privacyVaultViewModel, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 2)), 254);
        l0_2.u(navGraphBuilder, "smart_clustering", null, ComposableLambdaKt.composableLambdaInstance(-2006373417, true, new NavRouteContent(this.context, this.navController, 2)), 254);
        // clusterId is declared with e0.b, unlike every other placeholder, which uses stringType;
        // whatever reads it must use the matching type rather than a string.
        l0_2.u(navGraphBuilder, "cluster_detail/{clusterId}/{clusterLabel}", x9.b_2.l(new s3.f_2[]{new s3.f_2("clusterId", new s3.g_2(e0.b)), new s3.f_2("clusterLabel", new s3.g_2(stringType))}), ComposableLambdaKt.composableLambdaInstance(-1712760104, true, new NavRouteContent(this.context, this.navController, 3)), 252);
        l0_2.u(navGraphBuilder, "index_benchmark", null, ComposableLambdaKt.composableLambdaInstance(-1419146791, true, new NavRouteContent(this.context, this.navController, 4)), 254);
        l0_2.u(navGraphBuilder, "favorite", null, ComposableLambdaKt.composableLambdaInstance(-1125533478, true, new NavNodeContent(this.fileBrowserPreferences, this.navController, this.fileSystem, this.fileOpener, this.fileManagerViewModel, this.str, 3)), 254);
        l0_2.u(navGraphBuilder, "agent_settings", null, ComposableLambdaKt.composableLambdaInstance(-831920165, true, new NavRouteContent(this.context, this.navController, 5)), 254);
        // PaywallRoute reads "targetFeature" from the entry's arguments and URL-decodes it, so the
        // value must be URL-encoded when navigating here; "a%2Fb" arrives as "a/b", while a raw
        // "/" would not fit this single segment.
        l0_2.u(navGraphBuilder, "paywall/{targetFeature}", x9.b_2.k(new s3.f_2("targetFeature", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(-538306852, true, new PaywallRoute(this.context, this.navController, this.mutableState, 0)), 252);
        // Type 1 selects the model-download branch of PaywallRoute; any type other than 0 would do
        // the same, while 0 gives the paywall.
        l0_2.u(navGraphBuilder, "model_download/{targetFeature}", x9.b_2.k(new s3.f_2("targetFeature", new s3.g_2(stringType))), ComposableLambdaKt.composableLambdaInstance(-244693539, true, new PaywallRoute(this.context, this.navController, this.mutableState, 1)), 252);
        return Unit.INSTANCE;
    }
}
