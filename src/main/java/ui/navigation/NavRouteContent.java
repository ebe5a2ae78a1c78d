/*
 * Supplies the content of six navigation destinations through one Function4. routeIndex picks the
 * builder, and each builder takes the context, the NavHostController, the scope, the back stack
 * entry, the Composer and the changed flags. The builders share one pattern: remember a view model
 * or fetch a store from the application's container, remember NavigateAction callbacks keyed on
 * the controller, start any launched effect, then call the screen. The smart clustering builder
 * encodes a cluster id and label into a cluster_detail route, and the cluster detail builder reads
 * them back from the entry's arguments. A checked exception from a builder leaves invoke through
 * rethrow without being wrapped.
 */
package ui.navigation;

import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import agent.AgentConfigStore;
import clustering.ClusterRepository;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase;
import app.factory.MediaComponents;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.navigation.NavHostController;
import androidx.navigation.NavBackStackEntry;
import app.ui.screen.AgentSettingsScreenKt;
import app.ui.screen.BenchmarkComposables;
import app.ui.screen.ClusterDetailScreenKt;
import app.ui.screen.SimilarImageScreenKt;
import app.ui.screen.SmartCleanScreenKt;
import app.ui.screen.SmartClusteringScreenKt;
import app.ui.MediaScanViewModel;
import app.ui.SimilarImageViewModel;
import app.ui.SuspendTask;
import app.ui.SmartCleanViewModel;
import app.ui.SmartClusteringViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class NavRouteContent implements Function4 {
    /**
     * 0 is similar images, 1 smart clean, 2 smart clustering, 3 cluster detail and 4 index
     * benchmark; any other value, such as 5 or -1, gives agent settings.
     */
    public final int routeIndex;
    public final Context context;
    public final NavHostController navController;

    /**
     * The index is fixed for the object's life, so one instance always draws the same destination.
     */
    public NavRouteContent(Context context, NavHostController contextHost, int i) {
        this.routeIndex = i;
        this.context = context;
        this.navController = contextHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The try exists because clusterDetailDestination declares the checked
        // UnsupportedEncodingException, which Function4.invoke cannot declare.
        try {
            int i = this.routeIndex;
            AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
            NavBackStackEntry routeEntry = (NavBackStackEntry) obj2;
            switch (i) {
                case 0:
                    return similarImageDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
                case 1:
                    return smartCleanDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
                case 2:
                    return smartClusteringDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
                case 3:
                    return clusterDetailDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
                case 4:
                    return indexBenchmarkDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
                default:
                    return agentSettingsDestination(this.context, this.navController, animatedContentScope, routeEntry, (Composer) obj3, (Integer) obj4);
            }
        } catch (Throwable thrown) {
            // Whatever a builder throws, checked or not, leaves as the same object without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no
        // handling, and the erased cast means no ClassCastException occurs at run time. The
        // RuntimeException return type only lets the caller write throw, which tells the compiler
        // that the path ends there.
        throw (T) thrown;
    }

    private static Unit similarImageDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer i) {
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1050384963, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:868)");
        }
        // The application context must be a SuStreamApplication; it goes to the view model built
        // on first composition, and later passes reuse that model.
        SuStreamApplication suStreamApplication = (SuStreamApplication) context.getApplicationContext();
        Object objB = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objB == companion.getEmpty()) {
            objB = new SimilarImageViewModel(suStreamApplication);
            composer.updateRememberedValue(objB);
        }
        SimilarImageViewModel similarImageViewModel = (SimilarImageViewModel) objB;
        // A new contract object is made on each pass; rememberLauncherForActivityResult keeps one
        // launcher across passes and uses the latest contract and callback.
        ActivityResultContracts.RequestPermission resultContract = new ActivityResultContracts.RequestPermission();
        boolean zChanged1 = composer.changedInstance(similarImageViewModel);
        Object objB1 = composer.rememberedValue();
        if (zChanged1 || objB1 == companion.getEmpty()) {
            // Result callback for the permission request, bound to the view model and rebuilt only
            // when the model instance changes.
            objB1 = new PickerAction(similarImageViewModel, 0);
            composer.updateRememberedValue(objB1);
        }
        ManagedActivityResultLauncher permissionLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(resultContract, (Function1) objB1, composer, 0);
        // A plain | makes all three identity checks run on every pass, so they always take the
        // same slots.
        boolean zChanged = composer.changedInstance(context) | composer.changedInstance(similarImageViewModel) | composer.changedInstance(permissionLauncher);
        Object objB2 = composer.rememberedValue();
        if (zChanged || objB2 == companion.getEmpty()) {
            // The task gets the context, the model and the launcher. Under the Unit key it starts
            // once when the destination enters composition, and a rebuilt task does not restart
            // it.
            objB2 = new SuspendTask(context, similarImageViewModel, permissionLauncher, null, 5);
            composer.updateRememberedValue(objB2);
        }
        EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) objB2, composer, 6);
        boolean zChanged2 = composer.changedInstance(contextHost);
        Object objB3 = composer.rememberedValue();
        if (zChanged2 || objB3 == companion.getEmpty()) {
            // Rebuilt only for a new controller; it is the screen's only callback.
            objB3 = new NavigateAction(contextHost, 3);
            composer.updateRememberedValue(objB3);
        }
        SimilarImageScreenKt.SimilarImageScreen(similarImageViewModel, (Function0) objB3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit smartCleanDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer i) {
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-756771650, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:899)");
        }
        // The view model is built from the application once while the slot is empty, and this
        // destination launches no effect.
        SuStreamApplication suStreamApplication = (SuStreamApplication) context.getApplicationContext();
        Object objB = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objB == companion.getEmpty()) {
            objB = new SmartCleanViewModel(suStreamApplication);
            composer.updateRememberedValue(objB);
        }
        SmartCleanViewModel smartCleanViewModel = (SmartCleanViewModel) objB;
        // Two callbacks keyed only on the controller; NavigateAction 15 and 16 become
        // SmartCleanScreen's two Function0 arguments in that order.
        boolean zChanged = composer.changedInstance(contextHost);
        Object objB2 = composer.rememberedValue();
        if (zChanged || objB2 == companion.getEmpty()) {
            objB2 = new NavigateAction(contextHost, 15);
            composer.updateRememberedValue(objB2);
        }
        Function0 function0 = (Function0) objB2;
        boolean zChanged2 = composer.changedInstance(contextHost);
        Object objB3 = composer.rememberedValue();
        if (zChanged2 || objB3 == companion.getEmpty()) {
            objB3 = new NavigateAction(contextHost, 16);
            composer.updateRememberedValue(objB3);
        }
        SmartCleanScreenKt.SmartCleanScreen(smartCleanViewModel, function0, (Function0) objB3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit smartClusteringDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer i) {
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2006373417, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1021)");
        }
        MediaComponents appContainer = ((SuStreamApplication) context.getApplicationContext()).getAppContainer();
        // The container and the database instance are fetched on every pass, but only the values
        // from the first composition reach the view model.
        SuStreamDatabase suStreamDatabase = SuStreamDatabase.Companion.getInstance(context);
        Object objB = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objB == companion.getEmpty()) {
            // Built once while the slot is empty, from the container's networkClient cast to
            // ClusterRepository, the database's clusteringSessionDao and the tokenizer.
            objB = new SmartClusteringViewModel((ClusterRepository) appContainer.networkClient.getValue(), suStreamDatabase.clusteringSessionDao(), appContainer.getTokenizer());
            composer.updateRememberedValue(objB);
        }
        SmartClusteringViewModel smartClusteringViewModel = (SmartClusteringViewModel) objB;
        boolean zChanged = composer.changedInstance(contextHost);
        Object objB2 = composer.rememberedValue();
        if (zChanged || objB2 == companion.getEmpty()) {
            objB2 = new NavigateAction(contextHost, 23);
            composer.updateRememberedValue(objB2);
        }
        Function0 function0 = (Function0) objB2;
        boolean zChanged2 = composer.changedInstance(contextHost);
        Object objB3 = composer.rememberedValue();
        if (zChanged2 || objB3 == companion.getEmpty()) {
            // Builds cluster_detail/{id}/{label}. URLEncoder turns spaces into +, which a path
            // segment would keep literally, so + is replaced by %20; a real + in the label is
            // already %2B and is left alone. Example: id 42 with label Beach trip/2 gives
            // cluster_detail/42/Beach%20trip%2F2, so the slash cannot split the route.
            objB3 = (Function2<Long, String, Unit>) (clusterId, label) -> {
                try {
                    contextHost.navigate("cluster_detail/" + clusterId + "/" + URLEncoder.encode(label, "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    // Java requires every platform to support UTF-8, so this encoding name does
                    // not reach this branch.
                    throw new RuntimeException(e);
                }
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(objB3);
        }
        SmartClusteringScreenKt.smartClusteringScreen(smartClusteringViewModel, function0, (Function2) objB3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit clusterDetailDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry routeEntry, Composer composer, Integer i) throws UnsupportedEncodingException {
        String string;
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1712760104, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1049)");
        }
        // If the entry has no arguments, or no clusterLabel string, the builder ends the trace and
        // returns without drawing anything.
        BaseBundle arguments = routeEntry.getArguments();
        if (arguments != null) {
            // getLong gives 0 for an absent key, so a missing id does not stop the screen from
            // drawing; only a missing label does.
            long j = arguments.getLong("clusterId");
            BaseBundle arguments2 = routeEntry.getArguments();
            if (arguments2 != null && (string = arguments2.getString("clusterLabel")) != null) {
                // Navigation has already decoded the %xx escapes of the route argument, so the
                // label is used as given.
                MediaComponents appContainer = ((SuStreamApplication) context.getApplicationContext()).getAppContainer();
                // The same networkClient value that the clustering builder uses, cast to
                // ClusterRepository, is passed to the detail screen.
                ClusterRepository smartClusterer = (ClusterRepository) appContainer.networkClient.getValue();
                boolean zChanged = composer.changedInstance(contextHost);
                Object objB = composer.rememberedValue();
                // These remembered callbacks are created only when the label is present, and both
                // are keyed only on the controller.
                if (zChanged || objB == Composer.Companion.getEmpty()) {
                    objB = new NavigateAction(contextHost, 5);
                    composer.updateRememberedValue(objB);
                }
                Function0 function0 = (Function0) objB;
                boolean zChanged2 = composer.changedInstance(contextHost);
                Object objB2 = composer.rememberedValue();
                if (zChanged2 || objB2 == Composer.Companion.getEmpty()) {
                    // A tapped image's path opens the image viewer (a video the player).
                    objB2 = new RouteLauncher(contextHost, 1);
                    composer.updateRememberedValue(objB2);
                }
                // The id and label from the arguments go straight to the screen together with the
                // repository and the two callbacks.
                ClusterDetailScreenKt.ClusterDetailScreen(j, string, smartClusterer, function0, (Function1) objB2, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            // Every exit path ends the trace it started, which keeps the start and end calls
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit indexBenchmarkDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer i) {
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1419146791, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1072)");
        }
        SuStreamApplication suStreamApplication = (SuStreamApplication) context.getApplicationContext();
        Object objB = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objB == companion.getEmpty()) {
            // Built once while the slot is empty; later passes reuse it until the destination
            // leaves composition.
            objB = new MediaScanViewModel(suStreamApplication);
            composer.updateRememberedValue(objB);
        }
        MediaScanViewModel mediaScanViewModel = (MediaScanViewModel) objB;
        boolean zChanged = composer.changedInstance(contextHost);
        Object objB2 = composer.rememberedValue();
        if (zChanged || objB2 == companion.getEmpty()) {
            // Rebuilt only for a new controller; it is the benchmark screen's single callback.
            objB2 = new NavigateAction(contextHost, 2);
            composer.updateRememberedValue(objB2);
        }
        BenchmarkComposables.IndexBenchmarkScreen(mediaScanViewModel, (Function0) objB2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit agentSettingsDestination(Context context, NavHostController contextHost, AnimatedContentScope composable, NavBackStackEntry it, Composer composer, Integer i) {
        int changed = i;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-831920165, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1114)");
        }
        // No view model here: the screen gets the AgentConfigStore read from the container's
        // downloadQueue on every pass, and only the callback is remembered.
        AgentConfigStore agentConfigStore = (AgentConfigStore) ((SuStreamApplication) context.getApplicationContext()).getAppContainer().downloadQueue.getValue();
        boolean zChanged = composer.changedInstance(contextHost);
        Object objB = composer.rememberedValue();
        if (zChanged || objB == Composer.Companion.getEmpty()) {
            objB = new NavigateAction(contextHost, 10);
            composer.updateRememberedValue(objB);
        }
        AgentSettingsScreenKt.AgentSettingsScreen(agentConfigStore, (Function0) objB, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
