/*
 * Bundles many two-argument function bodies behind one Function2, and the id fixed at construction
 * chooses which body each invoke call runs. Ids 0 to 4 work on coroutine contexts: one adds an
 * element to a context, one adds one to an Integer, and three take an accumulator and an element
 * and return the next accumulator, for counting thread context elements, finding the first one, or
 * applying each one's updateThreadContext to a state object. Every other id is a Compose content
 * body that takes a Composer and an Integer flag word, then either skips its group or emits one
 * icon or one text, with optional trace events around it. The only state kept between calls is the
 * id; case 4 changes the state object it is handed and returns that same object.
 */
package kotlin.coroutines;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.outlined.SmartToyKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.coroutines.b_2;

import threadlocal.z;

import cn.dalvator.sustream.R;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

import xb.t;

/**
 * Two-argument lambdas merged into one class; {@link #id} selects the body.
 */
public final class ComposableSingletonLambda implements Function2 {
    /**
     * Set once by the constructor and read on every invoke. Values 0 to 28 pick a numbered case,
     * and any other value, including negatives, runs the default body.
     */
    public final int id;

    /**
     * Any int is accepted without a range check, so an id of 29 or above, or below 0, silently
     * selects the default case rather than failing.
     */
    public ComposableSingletonLambda(int id) {
        this.id = id;
    }

    /**
     * The meaning and runtime types of both arguments depend on id: (CoroutineContext, Element)
     * for 0, (Integer, unused) for 1, (accumulator, Element) for 2 to 4, and (Composer, Integer)
     * for every other id. A mismatched argument fails with ClassCastException at the first cast.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {

        // Each case returns directly, so there is no fall-through between cases; the default
        // branch doubles as the body for every id not listed.
        switch (this.id) {
            case 0:
                // Adds an element to a context, keeping the interceptor outermost.
                CoroutineContext acc = (CoroutineContext) obj;
                // obj2 must be a single Element, not a composite context, because its key is read
                // below.
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Starts as the new element alone, which is the result when removing its key
                // leaves nothing, e.g. adding B to an empty context or to a context holding only
                // an older B.
                CoroutineContext combined = element;
                // Removing element's key first means an element whose key is already present is
                // replaced instead of stored twice; e.g. acc {A, B} plus a new B' leaves {A} here
                // before B' is joined back in.
                CoroutineContext result = acc.minusKey(element.getKey());
                // Reference comparison works because the empty result is the shared
                // EmptyCoroutineContext instance rather than a fresh empty object.
                if (result != EmptyCoroutineContext.INSTANCE) {
                    ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                    // The lookup result is cast to t, so whatever sits under the interceptor key
                    // in this context is expected to be a t. If element itself was the
                    // interceptor, its key was already removed above and this lookup finds
                    // nothing.
                    t interceptor = (t) result.get(interceptorKey);
                    if (interceptor == null) {
                        // With no interceptor in the remainder, element and remainder are paired
                        // directly, element as the first argument; e.g. acc {A} plus B gives
                        // b_2(B, {A}).
                        combined = new b_2(element, result);
                    } else {
                        // The interceptor is taken out of the remainder so that it can be placed
                        // as the first argument of the outermost b_2 instead of staying nested
                        // inside.
                        CoroutineContext result2 = result.minusKey(interceptorKey);
                        if (result2 == EmptyCoroutineContext.INSTANCE) {
                            // Only the interceptor remained besides element; e.g. acc {I} plus B
                            // gives b_2(I, B).
                            combined = new b_2(interceptor, element);
                        } else {
                            // Interceptor and other elements both remain; e.g. acc {A, I} plus B
                            // gives b_2(I, b_2(B, {A})), so the interceptor sits outside the
                            // pairing of element and rest.
                            combined = new b_2(interceptor, new b_2(element, result2));
                        }
                    }
                }
                return combined;
            // Adds one to the Integer in obj and ignores obj2; a null obj fails when unboxed.
            case 1:
                Integer num = (Integer) obj;
                return num + 1;
            case 2:
                // Counts thread context elements; a single one is passed on as itself.
                CoroutineContext.Element next2 = (CoroutineContext.Element) obj2;
                // Elements that are not thread context elements leave the accumulator exactly as
                // received.
                Object countOrElement = obj;
                if (next2 instanceof ThreadContextElement) {
                    // A non-Integer accumulator means a single element was passed on by an earlier
                    // step, and it is then counted as 1.
                    Integer count = obj instanceof Integer ? (Integer) obj : null;
                    // A null accumulator also lands on 1 here, so it produces 2 on the next line
                    // rather than the element itself.
                    int inCount = count != null ? count : 1;
                    // Trace from a start of 0: the first thread context element returns itself,
                    // the second sees a non-Integer and returns 2, the third returns 3. Only a
                    // count of exactly 0 gives back the element instead of a number.
                    countOrElement = inCount == 0 ? next2 : Integer.valueOf(inCount + 1);
                }
                return countOrElement;
            case 3:
                // obj must be null or a ThreadContextElement; any other non-null value fails this
                // cast.
                ThreadContextElement<?> threadContextElement = (ThreadContextElement) obj;
                CoroutineContext.Element candidate = (CoroutineContext.Element) obj2;
                // Keeps the first thread context element seen: once the accumulator is non-null it
                // is returned unchanged, and elements of other kinds leave a null accumulator
                // null.
                return threadContextElement != null ? threadContextElement : candidate instanceof ThreadContextElement ? (ThreadContextElement) candidate : null;
            case 4:
                // Case 4 reads field a of this state object and writes into its arrays b and c at
                // index d, so one state object must be handed through every step in order.
                z threadContextState = (z) obj;
                CoroutineContext.Element next = (CoroutineContext.Element) obj2;
                // Only thread context elements touch the state; other elements pass it back
                // unchanged.
                if (next instanceof ThreadContextElement) {
                    ThreadContextElement<Object> threadContextElementNext = (ThreadContextElement) next;
                    // updateThreadContext runs before anything is stored, so if it throws, neither
                    // array is written and d is not advanced.
                    Object objUpdateThreadContext = threadContextElementNext.updateThreadContext(threadContextState.a);
                    Object[] objArr = threadContextState.b;
                    // The slot index is read once and used for both arrays, keeping the value in b
                    // and the element in c at the same position.
                    int i = threadContextState.d;
                    objArr[i] = objUpdateThreadContext;
                    ThreadContextElement<Object>[] threadContextElementArr = threadContextState.c;
                    // d advances by one per thread context element; with three such elements, d
                    // goes 0 to 3 and slots 0, 1 and 2 are filled. The arrays need at least as
                    // many slots as elements visited, or the write throws
                    // ArrayIndexOutOfBoundsException.
                    threadContextState.d = i + 1;
                    threadContextElementArr[i] = threadContextElementNext;
                }
                // The same object that came in is returned, so the caller sees its updates through
                // either reference.
                return threadContextState;
            // Close icon with the file_tree_picker_close description, no size modifier; cases 5 to
            // 28 and default all share this skip, trace and emit shape.
            case 5:
                Composer composer = (Composer) obj;
                // The Integer argument is a flag word; a null value fails when unboxed.
                int intValue = ((Integer) obj2).intValue();
                // The first argument is true unless the low two bits equal 2, and the second is
                // the lowest bit; e.g. flags 2 give (false, 0), flags 3 give (true, 1), flags 0
                // give (true, 0). Only when shouldExecute returns true does the body run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end are each guarded by the same isTraceInProgress check, so
                    // when tracing is off neither runs and the pair stays balanced.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(904063291, intValue, -1,
                                "cn.dalvator.sustream.ui.component.ComposableSingletons$FileTreePickerKt.lambda$904063291.<anonymous> (FileTreePicker.kt:121)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.file_tree_picker_close, composer, 0),
                            null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When execution is declined, the body is skipped and the group is closed
                    // without emitting anything, so nothing is drawn on this pass.
                    composer.skipToGroupEnd();
                }
                // Composable bodies here return Unit whether they ran or skipped.
                return Unit.INSTANCE;
            // Same close icon and description as case 5, but constrained to 16 dp by a size
            // modifier.
            case 6:
                Composer composer1 = (Composer) obj;
                int intValue1 = ((Integer) obj2).intValue();
                if (composer1.shouldExecute((intValue1 & 3) != 2, intValue1 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(95038393, intValue1, -1, "cn.dalvator.sustream.ui.component.ComposableSingletons$FileTreePickerKt.lambda$95038393.<anonymous> (FileTreePicker.kt:277)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.file_tree_picker_close, composer1, 0),
                            SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), 0L, composer1, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer1.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Outlined SmartToy icon, 20 dp, described by the nav_agent_assistant string.
            case 7:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1051240120, intValue2, -1, "cn.dalvator.sustream.ui.navigation.ComposableSingletons$SuStreamNavHostKt.lambda$-1051240120.<anonymous> (SuStreamNavHost.kt:1225)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            SmartToyKt.getSmartToy(Icons.Outlined.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.nav_agent_assistant, composer2, 0),
                            SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), 0L, composer2, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Add icon described by agent_panel_new_chat, tinted with the theme's onSurfaceVariant
            // color read through the Composer.
            case 8:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1229304505, intValue3, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$1229304505.<anonymous> (AgentPanel.kt:201)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            AddKt.getAdd(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.agent_panel_new_chat, composer3, 0),
                            null,
                            MaterialTheme.INSTANCE.getColorScheme(composer3, MaterialTheme.$stable).getOnSurfaceVariant_0d7_KjU(),
                            composer3, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the file_tree_picker_privacy_title string with every other Text
            // parameter left at its passed default.
            case 9:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1943870693, intValue4, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$1943870693.<anonymous> (AgentPanel.kt:321)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.file_tree_picker_privacy_title, composer4, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the file_tree_picker_privacy_message string.
            case 10:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2120198950, intValue5, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$2120198950.<anonymous> (AgentPanel.kt:322)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.file_tree_picker_privacy_message, composer5, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Shows the same privacy title string as case 9, from a separate id.
            case 11:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1705696206, intValue6, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$1705696206.<anonymous> (AgentPanel.kt:347)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.file_tree_picker_privacy_title, composer6, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the file_tree_picker_image_hint string.
            case 12:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-641540657, intValue7, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$-641540657.<anonymous> (AgentPanel.kt:348)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.file_tree_picker_image_hint, composer7, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Close icon described by agent_panel_close, 16 dp, tinted with the theme's
            // onErrorContainer color.
            case 13:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (composer8.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-465775005, intValue8, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$-465775005.<anonymous> (AgentPanel.kt:433)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.agent_panel_close, composer8, 0),
                            SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)),
                            MaterialTheme.INSTANCE.getColorScheme(composer8, MaterialTheme.$stable).getOnErrorContainer_0d7_KjU(),
                            composer8, 384, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Close icon described by agent_panel_close at default size, tinted with the theme's
            // inverseOnSurface color.
            case 14:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (composer9.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1546246877, intValue9, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$1546246877.<anonymous> (AgentPanel.kt:1096)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.agent_panel_close, composer9, 0),
                            null,
                            MaterialTheme.INSTANCE.getColorScheme(composer9, MaterialTheme.$stable).getInverseOnSurface_0d7_KjU(),
                            composer9, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Close icon described by agent_panel_remove, constrained to 14 dp.
            case 15:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (composer10.shouldExecute((intValue10 & 3) != 2, intValue10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1236660051, intValue10, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentPanelKt.lambda$1236660051.<anonymous> (AgentPanel.kt:1358)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.agent_panel_remove, composer10, 0),
                            SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(14)), 0L, composer10, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the agent_settings_title string.
            case 16:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (composer11.shouldExecute((intValue11 & 3) != 2, intValue11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1756696370, intValue11, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentSettingsScreenKt.lambda$1756696370.<anonymous> (AgentSettingsScreen.kt:103)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.agent_settings_title, composer11, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Auto-mirrored back arrow described by action_back; cases 21, 23, 26 and 28 emit the
            // identical icon under their own ids.
            case 17:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (composer12.shouldExecute((intValue12 & 3) != 2, intValue12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2068142034, intValue12, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentSettingsScreenKt.lambda$2068142034.<anonymous> (AgentSettingsScreen.kt:106)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer12, 0),
                            null, 0L, composer12, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text with a fixed literal label instead of a string resource lookup, so it reads the
            // same in every locale; it also passes a different final-group flag value from the
            // resource-based texts.
            case 18:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                if (composer13.shouldExecute((intValue13 & 3) != 2, intValue13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-360656685, intValue13, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentSettingsScreenKt.lambda$-360656685.<anonymous> (AgentSettingsScreen.kt:213)");
                    }
                    TextKt.Text_Nvy7gAk("API Endpoint", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Like case 18, a fixed literal label passed straight to Text.
            case 19:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (composer14.shouldExecute((intValue14 & 3) != 2, intValue14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-699588278, intValue14, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentSettingsScreenKt.lambda$-699588278.<anonymous> (AgentSettingsScreen.kt:231)");
                    }
                    TextKt.Text_Nvy7gAk("API Key", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the agent_settings_model_name_label string.
            case 20:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (composer15.shouldExecute((intValue15 & 3) != 2, intValue15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1836019147, intValue15, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$AgentSettingsScreenKt.lambda$1836019147.<anonymous> (AgentSettingsScreen.kt:259)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.agent_settings_model_name_label, composer15, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Back arrow described by action_back, same as case 17.
            case 21:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                if (composer16.shouldExecute((intValue16 & 3) != 2, intValue16 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1491629940, intValue16, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$ArchiveViewerScreenKt.lambda$1491629940.<anonymous> (ArchiveViewerScreen.kt:126)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer16, 0),
                            null, 0L, composer16, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the archive_viewer_extract_to string.
            case 22:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (composer17.shouldExecute((intValue17 & 3) != 2, intValue17 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1801699176, intValue17, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$ArchiveViewerScreenKt.lambda$1801699176.<anonymous> (ArchiveViewerScreen.kt:317)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.archive_viewer_extract_to, composer17, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Back arrow described by action_back, same as case 17.
            case 23:
                Composer composer18 = (Composer) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (composer18.shouldExecute((intValue18 & 3) != 2, intValue18 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-250368571, intValue18, -1,
                                "cn.dalvator.sustream.ui.screen.ComposableSingletons$BasicCleanerScreenKt.lambda$-250368571.<anonymous> (BasicCleanerScreen.kt:105)");
                    }
                    IconKt.Icon_ww6aTOc_2(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer18, 0),
                            null, 0L, composer18, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Emits nothing: when the group runs, only the trace start and end calls execute, and
            // when it does not, the group is skipped as in the other cases.
            case 24:
                Composer composer19 = (Composer) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (composer19.shouldExecute((intValue19 & 3) != 2, intValue19 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1604905401, intValue19, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$CategoryScreenKt.lambda$-1604905401.<anonymous> (CategoryScreen.kt:57)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Close icon described by file_browser_exit_selection at default size.
            case 25:
                Composer composer20 = (Composer) obj;
                int intValue20 = ((Integer) obj2).intValue();
                if (composer20.shouldExecute((intValue20 & 3) != 2, intValue20 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1642187635, intValue20, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$CategoryScreenKt.lambda$1642187635.<anonymous> (CategoryScreen.kt:102)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.file_browser_exit_selection, composer20, 0),
                            null, 0L, composer20, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Back arrow described by action_back, same as case 17.
            case 26:
                Composer composer21 = (Composer) obj;
                int intValue21 = ((Integer) obj2).intValue();
                if (composer21.shouldExecute((intValue21 & 3) != 2, intValue21 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(627934780, intValue21, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$CategoryScreenKt.lambda$627934780.<anonymous> (CategoryScreen.kt:106)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer21, 0),
                            null, 0L, composer21, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Text showing the cleaner_report_title string.
            case 27:
                Composer composer22 = (Composer) obj;
                int intValue22 = ((Integer) obj2).intValue();
                if (composer22.shouldExecute((intValue22 & 3) != 2, intValue22 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2044046373, intValue22, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$CleanerReportScreenKt.lambda$-2044046373.<anonymous> (CleanerReportScreen.kt:62)");
                    }
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.cleaner_report_title, composer22, 0),
                            null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 0x3FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Back arrow described by action_back, same as case 17.
            case 28:
                Composer composer23 = (Composer) obj;
                int intValue23 = ((Integer) obj2).intValue();
                if (composer23.shouldExecute((intValue23 & 3) != 2, intValue23 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-14391493, intValue23, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$CleanerReportScreenKt.lambda$-14391493.<anonymous> (CleanerReportScreen.kt:65)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                            StringResources_androidKt.stringResource(R.string.action_back, composer23, 0),
                            null, 0L, composer23, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Reached by any id outside 0 to 28; draws a close icon described by clipboard_close,
            // constrained to 18 dp, so an out-of-range id still expects a Composer and an Integer.
            default:
                Composer composer24 = (Composer) obj;
                int intValue24 = ((Integer) obj2).intValue();
                if (composer24.shouldExecute((intValue24 & 3) != 2, intValue24 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1806605304, intValue24, -1, "cn.dalvator.sustream.ui.screen.ComposableSingletons$ClipboardOverlayKt.lambda$-1806605304.<anonymous> (ClipboardOverlay.kt:96)");
                    }
                    IconKt.Icon_ww6aTOc_2(
                            CloseKt.getClose(Icons.INSTANCE.getDefault()),
                            StringResources_androidKt.stringResource(R.string.clipboard_close, composer24, 0),
                            SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0L, composer24, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
