/*
 * Draws one of two gate screens picked by the type given to the constructor: 0 the paywall, any
 * other value the model download screen. Both read the URL-encoded targetFeature argument from the
 * back stack entry, decode it and map it through NavHostKt.toFeatureKey, and draw nothing when the
 * argument is missing. Once the gate is passed, each screen either navigates onward, removing
 * itself from the back stack through leave, or, for "__agent__", pops itself and sets the shared
 * mutableState to true. The paywall can forward to model_download with the same feature, so the
 * two screens chain.
 */
package ui.navigation;

import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;

import app.factory.MediaComponents;
import app.index.ModelDownloadManager2;
import app.ui.CodeEntryViewModel;
import app.ui.SetTargetFeature;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import app.ui.screen.ModelDownloadScreen;
import app.ui.screen.PaywallScreenKt;

import cn.dalvator.sustream.SuStreamApplication;

import java.net.URLDecoder;
import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import paywall2.AlipayClient;

import paywall.PaywallService;

/**
 * The int is fixed at construction, so one instance always draws the same screen.
 */
public final class PaywallRoute implements Function4 {
    public final int type;
    public final Context context;
    public final NavHostController navController;
    public final MutableState mutableState;

    public PaywallRoute(Context context, NavHostController navController, MutableState mutableState, int i) {
        this.type = i;
        this.context = context;
        this.navController = navController;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // URLDecoder.decode(String, String) declares UnsupportedEncodingException, which this
        // invoke cannot declare. Catching Throwable and handing it to sneakyThrow rethrows it, and
        // anything else thrown here, unchanged.
        try {
            switch (this.type) {
                case 0:
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
                    NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
                    Composer composer = (Composer) obj3;
                    int changed = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-538306852, changed, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1126)");
                    }
                    // A missing bundle or key skips drawing entirely and only closes the trace.
                    BaseBundle bundle = navBackStackEntry.getArguments();
                    String string = bundle != null ? bundle.getString("targetFeature") : null;
                    if (string != null) {
                        // For example "a+b" and "a%20b" both decode to "a b".
                        String decode = URLDecoder.decode(string, "UTF-8");
                        Context applicationContext = this.context.getApplicationContext();
                        // The cast holds only when the application context is the app's
                        // Application subclass; otherwise it throws ClassCastException.
                        SuStreamApplication suStreamApplication = (SuStreamApplication) applicationContext;
                        MediaComponents appContainer = suStreamApplication.getAppContainer();
                        // Each remembered value follows one pattern: read the next slot, rebuild
                        // it when it is empty or a key changed, then store it. Slots are matched
                        // by call order, so these calls must run in the same order on every
                        // recomposition; a new conditional one would shift the rest.
                        Object rememberedValue = composer.rememberedValue();
                        Composer.Companion companion = Composer.Companion;
                        // Built on first composition with no keys, so the view model outlives
                        // recomposition and is never rebuilt here, even if the container changes.
                        if (rememberedValue == companion.getEmpty()) {
                            rememberedValue = new CodeEntryViewModel((PaywallService) appContainer.paywallService.getValue(), (AlipayClient) appContainer.alipayClient.getValue());
                            composer.updateRememberedValue(rememberedValue);
                        }
                        CodeEntryViewModel topBarContent = (CodeEntryViewModel) rememberedValue;
                        // toFeatureKey may yield null, which the effect below guards against.
                        String gatedFeatureKey = NavHostKt.toFeatureKey(decode);
                        boolean changed2 = composer.changed(gatedFeatureKey) | composer.changedInstance(topBarContent);
                        Object rememberedValue2 = composer.rememberedValue();
                        // The effect body is rebuilt when the feature key or the view model
                        // changes, as both are captured.
                        if (changed2 || rememberedValue2 == companion.getEmpty()) {
                            rememberedValue2 = (Function2<Object, Object, Object>) (scope, c) -> {
                                if (gatedFeatureKey != null) {
                                    topBarContent.onAction(new SetTargetFeature(gatedFeatureKey));
                                }
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        // Keyed on the feature key: the target is sent when the destination enters
                        // composition and again only if the key changes; a null key sends nothing.
                        EffectsKt.LaunchedEffect(gatedFeatureKey, (Function2) rememberedValue2, composer, 0);
                        NavHostController navController = this.navController;
                        boolean changedInstance = composer.changedInstance(navController);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changedInstance || rememberedValue3 == companion.getEmpty()) {
                            // Rebuilt only for a different controller, so the screen keeps one
                            // action object across recompositions.
                            rememberedValue3 = new NavigateAction(navController, 24);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        Function0 function0 = (Function0) rememberedValue3;
                        // decode is a key because the callback captures it for the model_download
                        // route.
                        boolean changed3 = composer.changedInstance(suStreamApplication) | composer.changedInstance(navController) | composer.changed(decode);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed3 || rememberedValue4 == companion.getEmpty()) {
                            MutableState panelState = this.mutableState;
                            // Once unlocked: without the model the download screen comes first;
                            // "__agent__" is no destination, so the paywall closes and the
                            // assistant panel opens. The paywall leaves the back stack.
                            rememberedValue4 = (Function1<String, Unit>) route -> {
                                // Read each time the callback runs, not at composition, so a model
                                // fetched while the paywall is open is seen.
                                boolean downloaded = suStreamApplication.getAppContainer().getPipeline().isModelDownloaded();
                                try {
                                    if (route.equals("__agent__") && downloaded) {
                                        navController.popBackStack();
                                        panelState.setValue(true);
                                    } else {
                                        // With decode "a b" and no model, this opens
                                        // model_download/a+b, which the other branch decodes back
                                        // to "a b". When the model is present, the given route
                                        // opens instead. Either way leave drops the paywall, so
                                        // back skips it.
                                        navController.navigate(downloaded ? route : "model_download/" + URLEncoder.encode(decode, "UTF-8"), options -> leave(navController, options));
                                    }
                                } catch (java.io.UnsupportedEncodingException e) {
                                    throw sneakyThrow(e);
                                }
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        PaywallScreenKt.paywallScreen(topBarContent, function0, (Function1) rememberedValue4, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        return Unit.INSTANCE;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                // Any type other than 0 lands here; AppNavGraph passes 1.
                default:
                    AnimatedContentScope animatedContentScope2 = (AnimatedContentScope) obj;
                    NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) obj2;
                    Composer composer2 = (Composer) obj3;
                    int changed4 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-244693539, changed4, -1, "cn.dalvator.sustream.ui.navigation.SuStreamNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuStreamNavHost.kt:1175)");
                    }
                    BaseBundle bundle2 = navBackStackEntry2.getArguments();
                    String string2 = bundle2 != null ? bundle2.getString("targetFeature") : null;
                    if (string2 != null) {
                        String decode2 = URLDecoder.decode(string2, "UTF-8");
                        // Unlike the paywall, no effect sends this key anywhere; only the
                        // completion callback uses it.
                        String gatedFeatureKey2 = NavHostKt.toFeatureKey(decode2);
                        Context applicationContext2 = this.context.getApplicationContext();
                        SuStreamApplication suStreamApplication2 = (SuStreamApplication) applicationContext2;
                        Object rememberedValue5 = composer2.rememberedValue();
                        Composer.Companion companion2 = Composer.Companion;
                        if (rememberedValue5 == companion2.getEmpty()) {
                            // The same getPipeline() the paywall asks isModelDownloaded of is
                            // remembered once and given to the screen as its download manager.
                            rememberedValue5 = suStreamApplication2.getAppContainer().getPipeline();
                            composer2.updateRememberedValue(rememberedValue5);
                        }
                        ModelDownloadManager2 modelDownloadManager2 = (ModelDownloadManager2) rememberedValue5;
                        Object rememberedValue6 = composer2.rememberedValue();
                        if (rememberedValue6 == companion2.getEmpty()) {
                            // One coroutine scope for this composition is created on first
                            // composition and kept across recompositions.
                            rememberedValue6 = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer2);
                            composer2.updateRememberedValue(rememberedValue6);
                        }
                        CoroutineScope coroutineScope = (CoroutineScope) rememberedValue6;
                        NavHostController navController2 = this.navController;
                        boolean changedInstance2 = composer2.changedInstance(navController2);
                        Object rememberedValue7 = composer2.rememberedValue();
                        if (changedInstance2 || rememberedValue7 == companion2.getEmpty()) {
                            rememberedValue7 = new NavigateAction(navController2, 22);
                            composer2.updateRememberedValue(rememberedValue7);
                        }
                        Function0 function02 = (Function0) rememberedValue7;
                        // Rebuilt when the feature key or controller changes, since the callback
                        // captures both.
                        boolean changed5 = composer2.changed(gatedFeatureKey2) | composer2.changedInstance(navController2);
                        Object rememberedValue8 = composer2.rememberedValue();
                        if (changed5 || rememberedValue8 == companion2.getEmpty()) {
                            MutableState panelState2 = this.mutableState;
                            // With the models in place the feature opens in the download
                            // screen's place; "__agent__" opens the assistant panel instead.
                            rememberedValue8 = (Function0<Unit>) () -> {
                                if ("__agent__".equals(gatedFeatureKey2)) {
                                    navController2.popBackStack();
                                    panelState2.setValue(true);
                                } else if (gatedFeatureKey2 != null) {
                                    navController2.navigate(gatedFeatureKey2, options -> leave(navController2, options));
                                } else {
                                    // With no feature key there is nothing to open, so the screen
                                    // just leaves.
                                    navController2.popBackStack();
                                }
                                return Unit.INSTANCE;
                            };
                            composer2.updateRememberedValue(rememberedValue8);
                        }
                        Function0 function03 = (Function0) rememberedValue8;
                        boolean changed6 = composer2.changedInstance(coroutineScope) | composer2.changedInstance(modelDownloadManager2);
                        Object rememberedValue9 = composer2.rememberedValue();
                        if (changed6 || rememberedValue9 == companion2.getEmpty()) {
                            // Rebuilt when the scope or manager instance changes, and passed as
                            // the screen's fourth callback.
                            rememberedValue9 = new androidx.compose.animation.core.b_2(9, coroutineScope, modelDownloadManager2);
                            composer2.updateRememberedValue(rememberedValue9);
                        }
                        // Arguments go in the screen's order: manager, the NavigateAction, the
                        // completion callback, then the scoped callback.
                        ModelDownloadScreen.showModelDownloadScreen(modelDownloadManager2, function02, function03, (Function0) rememberedValue9, composer2, 0);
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
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as the one declared by URLDecoder.decode) without declaring them.
    /** The paywall or download screen that led here leaves the back stack. */
    private static Unit leave(NavHostController navController, NavOptionsBuilder options) {
        // This runs inside navigate's options builder, before the move, so the current entry is
        // still the gate screen; popping up to its destination inclusively removes it. Example:
        // with home then paywall/x on the stack, going to model_download/x leaves home then
        // model_download/x. With no current entry nothing is popped.
        NavBackStackEntry current = navController.getCurrentBackStackEntry();
        if (current != null) {
            options.popUpTo(current.getDestination().getId(), popUpTo -> {
                popUpTo.setInclusive(true);
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }

    /**
     * At each call T is inferred as RuntimeException and erasure makes the cast a no-op, so the
     * original throwable, checked or not, is thrown as is. The return type is never produced and
     * only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
