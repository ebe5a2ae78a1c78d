/*
 * Keeps the file browser's settings in a preferences DataStore: view mode, sort field and order,
 * theme, a favourites list, a document-search switch and a vault password hash. Each setting is
 * exposed as a flow mapped from the store's data, so every store change re-emits all of them. Each
 * setter runs one DataStore edit, and it suspends through the continuation it is given. Favourites
 * are stored as a single JSON array string that is parsed on every read and rewritten on every
 * change.
 */
package storage.settings;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;

import app.clean.SortField;
import app.clean.SortOrder;
import app.clean.ThemeMode;
import app.clean.ViewMode;
import app.coroutines.ToolTask;
import app.util.PasswordHasher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileBrowserPreferences {
    public final Context ctx;
    public final Flow<SortOrder> sortOrderFlow;
    public final Flow<SortField> sortDimensionFlow;
    public final Flow<List<ClusterAction>> favoritesFlow;
    public final Flow<ViewMode> viewModeFlow;
    public final Flow<ThemeMode> themeModeFlow;
    public final Flow<String> vaultPasswordHashFlow;
    public final Flow<Boolean> docSearchEnabledFlow;

    /**
     * Enum settings are stored as their constant names, so renaming a constant orphans values that
     * were already saved.
     */
    public static final Preferences.Key<String> viewModeKey = new Preferences.Key<>("view_mode");
    public static final Preferences.Key<String> sortDimensionKey = new Preferences.Key<>("sort_dimension");
    public static final Preferences.Key<String> sortOrderKey = new Preferences.Key<>("sort_order");
    public static final Preferences.Key<String> themeModeKey = new Preferences.Key<>("theme_mode");
    public static final Preferences.Key<String> favoritesKey = new Preferences.Key<>("favorites");
    public static final Preferences.Key<Boolean> docSearchEnabledKey = new Preferences.Key<>("doc_search_enabled");
    public static final Preferences.Key<String> vaultPasswordHashKey = new Preferences.Key<>("vault_password_hash");

    public FileBrowserPreferences(Context context) {
        this.ctx = context;
        // Each setting is read from the same DataStore's data flow; a missing key gives the
        // setting's first value (list view, by name, ascending, follow system, no favourites).
        Flow<Preferences> data = CoroutineDispatchers.get(context).getData();
        // A stored name that matches no ViewMode constant makes valueOf throw inside the flow.
        viewModeFlow = FlowKt.map(data, (prefs, c) -> ViewMode.valueOf(orDefault(prefs.get(viewModeKey), ViewMode.LIST.name())));
        sortDimensionFlow = FlowKt.map(data, (prefs, c) -> SortField.valueOf(orDefault(prefs.get(sortDimensionKey), SortField.NAME.name())));
        sortOrderFlow = FlowKt.map(data, (prefs, c) -> SortOrder.valueOf(orDefault(prefs.get(sortOrderKey), SortOrder.ASC.name())));
        themeModeFlow = FlowKt.map(data, (prefs, c) -> ThemeMode.valueOf(orDefault(prefs.get(themeModeKey), ThemeMode.FOLLOW_SYSTEM.name())));
        favoritesFlow = FlowKt.map(data, (prefs, c) -> {
            String json = prefs.get(favoritesKey);
            // Malformed stored JSON makes parseFileEntries throw, which fails this flow.
            return json == null ? new ArrayList<ClusterAction>() : parseFileEntries(this, json);
        });
        // A missing key or a stored false both give false.
        docSearchEnabledFlow = FlowKt.map(data, (prefs, c) -> Boolean.TRUE.equals(prefs.get(docSearchEnabledKey)));
        // Emits null while no vault password has been set.
        vaultPasswordHashFlow = FlowKt.map(data, (prefs, c) -> prefs.get(vaultPasswordHashKey));
    }

    private static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }

    public final Object setViewMode(ViewMode mode, Continuation<? super Preferences> continuation) {
        // The edit block here is a ToolTask given the mode, so which key it writes is decided in
        // that class, not here.
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (Function2) new ToolTask(null, mode, 29), continuation);
    }

    public final Object setThemeMode(ThemeMode mode, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (prefs, c) -> {
            prefs.set(themeModeKey, mode.name());
            return Unit.INSTANCE;
        }, continuation);
    }

    public final Object setDocSearchEnabled(boolean enabled, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (prefs, c) -> {
            prefs.set(docSearchEnabledKey, enabled);
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Saves a place among the favourites, once per path. */
    public final Object addFavorite(ClusterAction entry, Continuation<? super Preferences> continuation) {
        return editFavorites(list -> {
            // Matching is by path alone. Example: with favourites /a and /b, adding a new /a gives
            // /b then /a, so re-adding replaces the label and moves the entry to the end.
            list.removeIf(saved -> saved.path.equals(entry.path));
            list.add(entry);
        }, continuation);
    }

    /** Takes the saved place with this path off the favourites. */
    public final Object removeFavorite(ClusterAction entry, Continuation<? super Preferences> continuation) {
        // When no path matches, the list is still written back unchanged.
        return editFavorites(list -> list.removeIf(saved -> saved.path.equals(entry.path)), continuation);
    }

    /** Reads the saved favourites, applies the change and writes them back in one edit. */
    private Object editFavorites(java.util.function.Consumer<ArrayList<ClusterAction>> change, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (prefs, c) -> {
            String json = prefs.get(favoritesKey);
            // A missing key starts from an empty list; reading, changing and writing all happen
            // inside one edit so that concurrent edits don't lose updates.
            ArrayList<ClusterAction> list = json == null ? new ArrayList<>() : parseFileEntries(this, json);
            change.accept(list);
            try {
                prefs.set(favoritesKey, serializeFileEntries(this, list));
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Stores the vault password as its hash under vault_password_hash. */
    public final Object setVaultPassword(String password, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (prefs, c) -> {
            // The value stored is whatever PasswordHasher returns for the password; this class
            // never stores the password itself.
            prefs.set(vaultPasswordHashKey, PasswordHasher.INSTANCE.hash(password));
            return Unit.INSTANCE;
        }, continuation);
    }

    public final Object setSort(SortField field, SortOrder order, Continuation<? super Preferences> continuation) {
        // Both keys are set in the same edit, so collectors never see a new field with an old
        // order.
        return PreferencesKt.edit(CoroutineDispatchers.get(ctx), (prefs, c) -> {
            prefs.set(sortDimensionKey, field.name());
            prefs.set(sortOrderKey, order.name());
            return Unit.INSTANCE;
        }, continuation);
    }

    public static final ArrayList parseFileEntries(FileBrowserPreferences fileBrowserPreferences, String str) {
        try {
            // Each element has to be an object with path, label and isDirectory; a missing field
            // or bad JSON throws JSONException, which is rethrown unchecked. Example:
            // [{"path":"/x","label":"X","isDirectory":true}] gives one ClusterAction, and [] gives
            // an empty list.
            JSONArray array = new JSONArray(str);
            IntRange range = RangesKt.until(0, array.length());
            // Capacity is the range size, that is, the array length.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                JSONObject jsonObject = array.getJSONObject(iterator.nextInt());
                arrayList.add(new ClusterAction(Objects.requireNonNull(jsonObject.getString("path")), Objects.requireNonNull(jsonObject.getString("label")), jsonObject.getBoolean("isDirectory")));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final String serializeFileEntries(FileBrowserPreferences fileBrowserPreferences, ArrayList list) throws JSONException {
        // Keeps list order and writes the same three fields that parseFileEntries reads, so the
        // two round-trip.
        ArrayList arrayList = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ClusterAction entry = (ClusterAction) iterator.next();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", entry.path);
            jsonObject.put("label", entry.label);
            jsonObject.put("isDirectory", entry.isDirectory);
            arrayList.add(jsonObject);
        }
        JSONArray jsonArray = new JSONArray((Collection) arrayList);
        String json = jsonArray.toString();
        return json;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erasure makes the cast a no-op, so the original exception is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
