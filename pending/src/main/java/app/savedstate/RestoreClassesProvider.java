/*
 * Holds an insertion-ordered set of class entries and, on each save request, writes them as a list
 * under "classes_to_restore" into the Bundle it returns. Construction registers the instance with
 * the given registry under the "androidx.savedstate.Restarter" key.
 */
package app.savedstate;

import android.os.Bundle;

import app.util.ComparatorUtil;

import com.google.android.gms.internal.play_billing.b1_2;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class RestoreClassesProvider implements SavedStateProvider {
    public final LinkedHashSet classesToRestore;

    public RestoreClassesProvider(SavedStateRegistry savedStateRegistry) {
        this.classesToRestore = new LinkedHashSet();
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override // app.savedstate.SavedStateProvider
    public final Bundle saveState() {
        Bundle bundleOf = b1_2.f(Arrays.copyOf(new Pair[0], 0));
        ComparatorUtil.putStringList(bundleOf, "classes_to_restore", CollectionsKt.toList(this.classesToRestore));
        return bundleOf;
    }
}
