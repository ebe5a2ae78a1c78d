/*
 * Packs several small two-argument functions into one class, with the constructor's kind choosing
 * which body invoke runs. Kinds 0 to 3 draw trash-screen composable content: two dialog titles and
 * two tinted icons. Kinds 4 to 6 pull an identifying value out of a list item. Kind 8 turns
 * navigation state into a Bundle under fixed "android-support-nav" keys, and kind 10 passes an
 * error on to a data-store state object. The other kinds rethrow an I/O exception, return their
 * first argument, or combine a context with an element.
 */
package app.ui.screen;

import android.os.Bundle;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteForeverKt;
import androidx.compose.material.icons.filled.RestoreFromTrashKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.res.StringResources_androidKt;

import com.google.android.gms.internal.play_billing.b1_2;

import app.ui.PrivacyItem;
import app.ui.TabState;
import app.ui.VaultFile;

import cn.dalvator.sustream.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class DispatchingFunction2 implements mb.e_2 {

    /**
     * Set once in the constructor. Values 0 to 12 have their own case, and any other value falls
     * to the default branch, which behaves like case 12.
     */
    public final int kind;

    public DispatchingFunction2(int kind) {
        this.kind = kind;
    }


    /**
     * Each case casts p0 and p1 to the types that kind expects. If the caller passes other types,
     * the cast throws ClassCastException before any work is done.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:{
                Composer composer = (Composer) p0;
                int intValue;
                intValue = ((Integer) p1).intValue();
                // The body runs when the low two bits of the changed mask are not 2 (binary 10).
                // Otherwise the composer may skip, and skipToGroupEnd keeps the group structure
                // consistent without drawing.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing start and end calls are paired and run only while a trace is
                        // active, so normal runs pay only for the check.
                        ComposerKt.traceEventStart(1938350616, intValue, -1, "example.app.ui.screen.ComposableSingletons$TrashScreenKt.lambda$1938350616.<anonymous> (TrashScreen.kt:150)");
                    }
                    // Draws the trash_clear_confirm_title string with default text styling. All
                    // nulls and zeros pick the default parameters, and 262142 is the defaults mask
                    // passed with them.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.trash_clear_confirm_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 1:{
                Composer composer3 = (Composer) p0;
                int intValue2;
                intValue2 = ((Integer) p1).intValue();
                if (composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2050367747, intValue2, -1, "example.app.ui.screen.ComposableSingletons$TrashScreenKt.lambda$2050367747.<anonymous> (TrashScreen.kt:172)");
                    }
                    // Same shape as case 0, but with the trash_delete_title string.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.trash_delete_title, composer3, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 2:{
                Composer composer5 = (Composer) p0;
                int intValue3;
                intValue3 = ((Integer) p1).intValue();
                if (composer5.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1388952101, intValue3, -1, "example.app.ui.screen.ComposableSingletons$TrashScreenKt.lambda$-1388952101.<anonymous> (TrashScreen.kt:234)");
                    }
                    // The restore icon uses trash_restore as its content description and the
                    // theme's primary color, so it follows light and dark schemes.
                    IconKt.Icon_ww6aTOc_2(RestoreFromTrashKt.getRestoreFromTrash(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.trash_restore, composer5, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer5, MaterialTheme.$stable).getPrimary_0d7_KjU(), composer5, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 3:{
                Composer composer7 = (Composer) p0;
                int intValue4;
                intValue4 = ((Integer) p1).intValue();
                if (composer7.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(343657554, intValue4, -1, "example.app.ui.screen.ComposableSingletons$TrashScreenKt.lambda$343657554.<anonymous> (TrashScreen.kt:241)");
                    }
                    // The permanent-delete icon is tinted with the theme's error color instead of
                    // primary, which sets it apart from the restore icon in case 2.
                    IconKt.Icon_ww6aTOc_2(DeleteForeverKt.getDeleteForever(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.trash_delete_permanently, composer7, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer7, MaterialTheme.$stable).getError_0d7_KjU(), composer7, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return xa.y.a;
            }
            case 4:{
                ((Integer) p0).intValue();
                // The Integer in p0 is unboxed, but the result comes only from the item in p1:
                // here the tab's tabId.
                TabState it = (TabState) p1;
                // Calling getClass on a null item throws NullPointerException, so a null item
                // fails here instead of further on.
                it.getClass();
                return it.tabId;
            }
            case 5:{
                ((Integer) p0).intValue();
                PrivacyItem item = (PrivacyItem) p1;
                item.getClass();
                // Returns the id of the item's asset, not anything from the item itself.
                return item.asset.getId();
            }
            case 6:{
                ((Integer) p0).intValue();
                VaultFile it2 = (VaultFile) p1;
                it2.getClass();
                // The file's absolute path becomes the value returned for this entry. Two
                // VaultFile objects with the same path return equal strings.
                String absolutePath = it2.file.getAbsolutePath();
                absolutePath.getClass();
                return absolutePath;
            }
            case 7:{
                File file = (File) p0;
                IOException iOException = (IOException) p1;
                file.getClass();
                iOException.getClass();
                // The IOException is rethrown unchanged through sneakyThrow, so a checked
                // exception escapes invoke even though invoke declares none.
                throw sneakyThrow(iOException);
            }
            case 8:{
                SaverScope saverScope;
                s3.z contextHost;
                saverScope = (SaverScope) p0;
                contextHost = (s3.z) p1;
                // The bundle is created lazily by the first section that has something to save. If
                // every section is empty and no deep link was handled, the method returns null.
                Bundle bundle = null;
                v3.e_2 navigator4 = contextHost.b;
                LinkedHashMap backStackStates = navigator4.m;
                ya.p backStack = navigator4.f;
                LinkedHashMap backStackDestIds = navigator4.l;
                ArrayList navigatorNames = new ArrayList();
                Bundle navigatorState = b1_2.f(new xa.h[0]);
                // Iterates over a map built from navigator4.s.a and reads each entry's key and
                // value.
                Map navigators = ya.d0.j(navigator4.s.a);
                for (Map.Entry entry : (Set<Map.Entry>) navigators.entrySet()) {
                    String str = (String) entry.getKey();
                    ((s3.g0) entry.getValue()).getClass();
                }
                // Writes the names list inside a nested navigatorState bundle, and only when at
                // least one name was collected.
                if (!navigatorNames.isEmpty()) {
                    bundle = b1_2.f(new xa.h[0]);
                    d8.a_2.p0(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames);
                    bundle.putBundle("android-support-nav:controller:navigatorState", navigatorState);
                }
                // Each back-stack entry becomes its own bundle holding an id, a destination id,
                // arguments and saved state, kept in back-stack order.
                if (!backStack.isEmpty()) {
                    if (bundle == null) {
                        bundle = b1_2.f(new xa.h[0]);
                    }
                    ArrayList navigatorNames2 = new ArrayList();
                    ya.p backStack3 = backStack;
                    for (s3.i_2 entry : (Iterable<s3.i_2>) backStack3) {
                        entry.getClass();
                        int destination = entry.b.b.a_5;
                        String id = entry.f;
                        v3.c_2 arguments = entry.h;
                        // Takes the entry's argument bundle from arguments.a(). It may be null,
                        // which is handled below.
                        Bundle saveState2 = arguments.a();
                        Bundle viewModelStateBundle = b1_2.f(new xa.h[0]);
                        // The entry's saved state is written into a fresh empty bundle, so each
                        // entry gets its own saved-state bundle.
                        arguments.h.c(viewModelStateBundle);
                        Bundle entryState = b1_2.f(new xa.h[0]);
                        id.getClass();
                        entryState.putString("nav-entry-state:id", id);
                        entryState.putInt("nav-entry-state:destination-id", destination);
                        // Null arguments are stored as an empty bundle, so a reader always finds a
                        // bundle under the args key.
                        if (saveState2 == null) {
                            saveState2 = b1_2.f(new xa.h[0]);
                        }
                        entryState.putBundle("nav-entry-state:args", saveState2);
                        entryState.putBundle("nav-entry-state:saved-state", viewModelStateBundle);
                        navigatorNames2.add(entryState);
                    }
                    // All entry bundles are stored as one list under the backStack key.
                    d8.a_2.n0(bundle, "android-support-nav:controller:backStack", navigatorNames2);
                }
                if (!backStackDestIds.isEmpty()) {
                    if (bundle == null) {
                        bundle = b1_2.f(new xa.h[0]);
                    }
                    LinkedHashMap backStackIds = backStackDestIds;
                    // Builds two parallel sequences in map order. For example, {3→"a", 7→null}
                    // yields destIds [3, 7] and ids ["a", ""], so position i in each refers to the
                    // same map entry.
                    int[] destIds = new int[backStackIds.size()];
                    ArrayList ids2 = new ArrayList();
                    LinkedHashMap backStackIdsList = backStackIds;
                    int i = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) backStackIdsList.entrySet()) {
                        int backStackId = ((Number) entry.getKey()).intValue();
                        String str = (String) entry.getValue();
                        destIds[i++] = backStackId;
                        // A null value is stored as an empty string so that both lists keep the
                        // same length and stay aligned.
                        if (str == null) {
                            str = "";
                        }
                        ids2.add(str);
                    }
                    bundle.putIntArray("android-support-nav:controller:backStackDestIds", destIds);
                    d8.a_2.p0(bundle, "android-support-nav:controller:backStackIds", ids2);
                }
                if (!backStackStates.isEmpty()) {
                    if (bundle == null) {
                        bundle = b1_2.f(new xa.h[0]);
                    }
                    LinkedHashMap backStackIds2 = backStackStates;
                    ArrayList ids3 = new ArrayList();
                    LinkedHashMap backStackStatesList = backStackIds2;
                    // Each saved back stack is stored under its own key, the base key plus ":"
                    // plus its id. For example, id "x" becomes
                    // "android-support-nav:controller:backStackStates:x".
                    for (Map.Entry obj : (Set<Map.Entry>) backStackStatesList.entrySet()) {
                        String str = (String) obj.getKey();
                        ya.p backStack4 = (ya.p) obj.getValue();
                        ids3.add(str);
                        ArrayList stateList = new ArrayList();
                        ya.p backStack2 = backStack4;
                        for (s3.j_2 element : (Iterable<s3.j_2>) backStack2) {
                            q9.l_2 entryState2 = element.a;
                            entryState2.getClass();
                            Bundle stateBundle = b1_2.f(new xa.h[0]);
                            String entryId = (String) entryState2.c;
                            entryId.getClass();
                            stateBundle.putString("nav-entry-state:id", entryId);
                            // Uses the same entry keys as the live back stack above, so both kinds
                            // of entry bundle have one layout.
                            stateBundle.putInt("nav-entry-state:destination-id", entryState2.a);
                            Bundle args = (Bundle) entryState2.b;
                            if (args == null) {
                                args = b1_2.f(new xa.h[0]);
                            }
                            stateBundle.putBundle("nav-entry-state:args", args);
                            // The saved state from entryState2.d is passed as-is to d8.a_2.o0,
                            // unlike the args, which are replaced with an empty bundle when null.
                            d8.a_2.o0(stateBundle, "nav-entry-state:saved-state", (Bundle) entryState2.d);
                            stateList.add(stateBundle);
                        }
                        d8.a_2.n0(bundle, "android-support-nav:controller:backStackStates:" + str, stateList);
                    }
                    // The list of ids is written after all per-id lists, so a reader can use it to
                    // find every backStackStates key written above.
                    d8.a_2.p0(bundle, "android-support-nav:controller:backStackStates", ids3);
                }
                // The deep-link flag is written only when true. A missing key therefore stands for
                // false.
                if (contextHost.e) {
                    if (bundle == null) {
                        bundle = b1_2.f(new xa.h[0]);
                    }
                    bundle.putBoolean("android-support-nav:controller:deepLinkHandled", contextHost.e);
                }
                return bundle;
            }
            // Checks that both arguments are Longs and returns xa.y.a without using their values.
            case 9:{
                ((Long) p0).getClass();
                ((Long) p1).getClass();
                return xa.y.a;
            }
            case 10:{
                w0.i0_2 dataStoreState;
                Throwable th;
                dataStoreState = (w0.i0_2) p0;
                th = (Throwable) p1;

                dataStoreState.getClass();
                xb.k1_2 jobRegistry = dataStoreState.b;
                // A null throwable is replaced with a CancellationException whose message says the
                // scope was cancelled before updateData could complete. In either case the result
                // is wrapped in xb.r_2 and passed to dataStoreState.b.
                if (th == null) {
                    CancellationException cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
                    jobRegistry.L(new xb.r_2(cause, false));
                } else {
                    jobRegistry.L(new xb.r_2(th, false));
                }
                return xa.y.a;
            }
            case 11:{
                // Returns the Boolean from p0 unchanged. The element in p1 is cast but not read,
                // so the result never depends on it.
                Boolean bool = (Boolean) p0;
                bool.booleanValue();
                bb.f_2 element = (bb.f_2) p1;
                return bool;
            }
            case 12:{
                bb.h context = (bb.h) p0;
                bb.f_2 element2 = (bb.f_2) p1;
                // Combines the context with the element through plus and returns the result.
                return context.plus(element2);
            }
            // Any kind not matched above, including values outside 0 to 12, runs the same plus
            // call as case 12.
            default:{
                bb.h context2 = (bb.h) p0;
                bb.f_2 element3 = (bb.f_2) p1;
                return context2.plus(element3);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, so the compiler allows a checked
        // Throwable to leave without being declared. Callers write "throw sneakyThrow(...)" so the
        // compiler treats the line as a throw, but the method itself never returns.
        throw (T) thrown;
    }
}
