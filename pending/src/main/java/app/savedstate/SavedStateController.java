/*
 * Drives restore and save for a saved-state registry by working directly on fields of its g4.b_2
 * controller. performRestore may run only once and only before the owner's lifecycle reaches
 * STARTED; it keeps the nested bundle found under the BundlableSavedStateRegistry key in the
 * controller's f field. saveState then merges that kept bundle with a bundle from each registered
 * provider and nests the result under the same key.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.image.ExtractorFactory;
import app.scheduling.FeatureAction;
import app.util.ComparatorUtil;

import com.google.android.gms.internal.play_billing.b1_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

public final class SavedStateController {
    public final g4.b_2 controller;
    public final SavedStateRegistry registry;

    public SavedStateController(g4.b_2 savedStateRegistryImpl) {
        this.controller = savedStateRegistryImpl;
        this.registry = new SavedStateRegistry(savedStateRegistryImpl);
    }

    public final void performAttach() {
        this.controller.a();
    }

    /**
     * Attaches the controller first if its e flag is still false. States below STARTED are
     * DESTROYED, INITIALIZED and CREATED; at STARTED or RESUMED the call goes to
     * ExtractorFactory's illegal-state path with the current state. A null bundle, or one without
     * the key, stores null in f but still sets g, so a second call also takes the illegal-state
     * path.
     */
    public final void performRestore(Bundle bundle) {
        g4.b_2 savedStateRegistryImpl = this.controller;
        LifecycleOwner lifecycleOwner = savedStateRegistryImpl.a;
        if (!savedStateRegistryImpl.e) {
            savedStateRegistryImpl.a();
        }
        if (((LifecycleRegistry) lifecycleOwner.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            if (!savedStateRegistryImpl.g) {
                Bundle bundle2 = (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) ? null : FeatureAction.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
                savedStateRegistryImpl.f = bundle2;
                savedStateRegistryImpl.g = true;
                return;
            }
            ExtractorFactory.throwIllegalStateMessage("SavedStateRegistry was already restored.");
            return;
        }
        ExtractorFactory.throwIllegalStatePrefixed(((LifecycleRegistry) lifecycleOwner.getLifecycle()).getCurrentState(), "performRestore cannot be called when owner is ");
    }

    public final void saveState(Bundle bundle) {
        g4.b_2 savedStateRegistryImpl = this.controller;
        Bundle bundleOf = b1_2.f(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle2 = savedStateRegistryImpl.f;
        if (bundle2 != null) {
            bundleOf.putAll(bundle2);
        }
        // Providers are iterated under the controller's c lock, and their entries are written
        // after the copied restored ones, so the order matters when a key appears in both.
        synchronized (savedStateRegistryImpl.c) {
            Iterator it = savedStateRegistryImpl.d.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                ComparatorUtil.putBundle(bundleOf, (String) entry.getKey(), ((SavedStateProvider) entry.getValue()).saveState());
            }
        }
        // When there is no restored state and no provider, the caller's bundle gets no entry for
        // the key.
        if (!bundleOf.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundleOf);
        }
    }
}
