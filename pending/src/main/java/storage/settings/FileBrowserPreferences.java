package storage.settings;

import android.content.Context;

import datastore.DataStoreHolder;
import app.flow.CollectingFlow;
import app.flow.Flow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import math.MathUtils;
import preferences.PreferenceKey;
import ranges.IntProgressionIterator;
import ranges.IntRangeHolder;
import collections.CollectionSizes;
import collections.IntIterator;

public final class FileBrowserPreferences {
    public final Context ctx;
    public final OperatorFlow sortOrderFlow;
    public final OperatorFlow sortDimensionFlow;
    public final OperatorFlow favoritesFlow;
    public final OperatorFlow viewModeFlow;
    public final OperatorFlow themeModeFlow;
    public final CollectingFlow vaultPasswordHashFlow;
    public final CollectingFlow docSearchEnabledFlow;

    public static final PreferenceKey viewModeKey = new PreferenceKey("view_mode");
    public static final PreferenceKey sortDimensionKey = new PreferenceKey("sort_dimension");
    public static final PreferenceKey sortOrderKey = new PreferenceKey("sort_order");
    public static final PreferenceKey themeModeKey = new PreferenceKey("theme_mode");
    public static final PreferenceKey favoritesKey = new PreferenceKey("favorites");
    public static final PreferenceKey docSearchEnabledKey = new PreferenceKey("doc_search_enabled");
    public static final PreferenceKey vaultPasswordHashKey = new PreferenceKey("vault_password_hash");

    public FileBrowserPreferences(Context context) {
        this.ctx = context;
        // Each setting takes its own getData() flow from the same DataStore. The third
        // OperatorFlow argument picks the transform: view mode 0, sort dimension 1, sort order 2,
        // theme 3, favorites 4.
        Flow viewModeData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();

        viewModeFlow = new OperatorFlow(viewModeData, this, 0);

        Flow sortDimensionData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();

        sortDimensionFlow = new OperatorFlow(sortDimensionData, this, 1);

        Flow sortOrderData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();
        sortOrderFlow = new OperatorFlow(sortOrderData, this, 2);

        Flow themeModeData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();


        themeModeFlow = new OperatorFlow(themeModeData, this, 3);

        Flow flow5 = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();


        favoritesFlow = new OperatorFlow(flow5, this, 4);

        Flow docSearchData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();
        // These two settings use CollectingFlow with modes 2 and 3 instead of OperatorFlow.
        docSearchEnabledFlow = new CollectingFlow(docSearchData, 2);

        Flow vaultPasswordData = ((DataStoreHolder) CoroutineDispatchers.get(context).dataStore).getData();
        vaultPasswordHashFlow = new CollectingFlow(vaultPasswordData, 3);
    }

    /**
     * Expects a JSON array of objects, each with path, label and isDirectory; an empty array gives
     * an empty list. Malformed text, a non-object element or a missing key throws JSONException,
     * rethrown unchecked.
     */
    public static final ArrayList parseFileEntries(FileBrowserPreferences fileBrowserPreferences, String str) {
        try {
            JSONArray array = new JSONArray(str);
            IntRangeHolder range = MathUtils.until(0, array.length());
            // Capacity comes from the index range size, falling back to 10 if that size is not
            // known.
            ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (((IntProgressionIterator) iterator).hasNext) {
                JSONObject jsonObject = array.getJSONObject(((IntIterator) iterator).nextInt());
                arrayList.add(new ClusterAction(Objects.requireNonNull(jsonObject.getString("path")), Objects.requireNonNull(jsonObject.getString("label")), jsonObject.getBoolean("isDirectory")));
            }
            return arrayList;
        } catch (Throwable thrown) {
            // sneakyThrow always throws; this throw exists only to satisfy the language's
            // reachability check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the same three keys that parseFileEntries reads, so its output can be parsed back.
     */
    public static final String serializeFileEntries(FileBrowserPreferences fileBrowserPreferences, ArrayList list) throws JSONException {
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
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so checked
        // exceptions need no throws clause.
        throw (T) thrown;
    }
}
