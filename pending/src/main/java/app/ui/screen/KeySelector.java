/*
 * Maps one input object to a value for Compose lazy lists and grids, or runs one database
 * statement, with the branch fixed by the kind given at construction. Most kinds cast the input to
 * one item type and return an identifying value such as an id, key or path, some with a prefix.
 * Kinds 19, 20 and 22 only null-check their span scope and return a two-column span. Kinds 27 and
 * up take a database handle, run one fixed SQL statement and close it before returning. Each cast
 * assumes the caller pairs the kind with the matching input type, and a mismatch throws
 * ClassCastException.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt;

import common.ComposeNodeHelper;
import app.clean.CleanCandidate;
import app.clean.CleanRecommendation;
import app.clean.DirectorySize;
import app.clean.VFileItem;
import app.index.SmartClusterWithCount;
import app.ui.SuggestionItem;
import app.ui.TrashItem;
import clustering.DocSearchResultItem;
import clustering.SearchResultItem;
import clustering.SimilarityGroupResult;
import clustering.SimilarityMemberResult;
import storage.settings.ClusterAction;

import cn.dalvator.sustream.data.ai.MediaAsset;
import cn.dalvator.sustream.data.ai.SmartCluster;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Key and span functions for lazy lists and grids, plus three statement runners, chosen by kind.
 * Compose lazy lists require keys that are unique within one list.
 */
public final class KeySelector implements Function1 {
    /**
     * Chosen once per instance and never changed, so every invoke call on one instance takes the
     * same branch.
     */
    public final int kind;

    /**
     * The value is stored unchecked, and any int outside 0 to 28 reaches the default branch.
     */
    public KeySelector(int i) {
        this.kind = i;
    }

    /**
     * Every branch calls getClass() or an unboxing method on its argument first, so a null
     * argument throws NullPointerException before any field is read.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Declared outside the switch but assigned and read only by kind 26.
        int byteValue;
        switch (this.kind) {
            case 0:
                SmartCluster it = (SmartCluster) obj;
                it.getClass();
                return it.getId();
            case 1:
                MediaAsset it2 = (MediaAsset) obj;
                it2.getClass();
                return it2.getId();
            case 2:
                DirectorySize it3 = (DirectorySize) obj;
                it3.getClass();
                // Prefixes such as "storage_", "item_" and "rec_" keep keys from different item
                // types apart when they share one list.
                return ComposeNodeHelper.concat("storage_", it3.path);
            case 3:
                CleanCandidate it4 = (CleanCandidate) obj;
                it4.getClass();
                // Kinds 3, 4 and 5 build the same key, so a candidate gets one key whichever of
                // these instances lists it.
                return ComposeNodeHelper.concat("item_", it4.item.key());
            case 4:
                CleanCandidate it5 = (CleanCandidate) obj;
                it5.getClass();
                return ComposeNodeHelper.concat("item_", it5.item.key());
            case 5:
                CleanCandidate it6 = (CleanCandidate) obj;
                it6.getClass();
                return ComposeNodeHelper.concat("item_", it6.item.key());
            case 6:
                CleanRecommendation it7 = (CleanRecommendation) obj;
                it7.getClass();
                // The key comes from the category's enum name, so two recommendations with the
                // same category share one key.
                return ComposeNodeHelper.concat("rec_", it7.category.name());
            case 7:
                // Negating maps 3 to -3. Integer.MIN_VALUE negates to itself.
                return -((Integer) obj).intValue();
            case 8:
                // Negation is one-to-one on int, so distinct values keep distinct keys, the
                // MIN_VALUE case included.
                return -((Integer) obj).intValue();
            case 9:
                ClusterAction it8 = (ClusterAction) obj;
                it8.getClass();
                return it8.id;
            case 10:
                VFileItem it9 = (VFileItem) obj;
                it9.getClass();
                // Kinds 10 and 11 both return the key field unchanged and add no prefix, unlike
                // kinds 2 to 6.
                return it9.key;
            case 11:
                VFileItem it10 = (VFileItem) obj;
                it10.getClass();
                return it10.key;
            case 12:
                EpubFileInfo book = (EpubFileInfo) obj;
                book.getClass();
                return book.filePath;
            case 13:
                DocSearchResultItem it11 = (DocSearchResultItem) obj;
                it11.getClass();
                return it11.asset.getId();
            case 14:
                SearchResultItem it12 = (SearchResultItem) obj;
                it12.getClass();
                return it12.asset.getId();
            case 15:
                SimilarityMemberResult it13 = (SimilarityMemberResult) obj;
                it13.getClass();
                return it13.asset.getId();
            case 16:
                SimilarityGroupResult it14 = (SimilarityGroupResult) obj;
                it14.getClass();
                return it14.key();
            case 17:
                SuggestionItem it15 = (SuggestionItem) obj;
                it15.getClass();
                return it15.id;
            case 18:
                Long l = (Long) obj;
                // The unboxing call only forces the null check, and the boxed Long itself is
                // returned as the key.
                l.longValue();
                return l;
            case 19:
                ((LazyGridItemSpanScope) obj).getClass();
                // Cases 19, 20 and 22 make the item span two grid columns.
                return GridItemSpan.box_impl(LazyGridSpanKt.GridItemSpan(2));
            case 20:
                ((LazyGridItemSpanScope) obj).getClass();
                return GridItemSpan.box_impl(LazyGridSpanKt.GridItemSpan(2));
            case 21:
                SmartClusterWithCount it16 = (SmartClusterWithCount) obj;
                it16.getClass();
                return it16.clusterId;
            case 22:
                ((LazyGridItemSpanScope) obj).getClass();
                return GridItemSpan.box_impl(LazyGridSpanKt.GridItemSpan(2));
            case 23:
                TrashItem it17 = (TrashItem) obj;
                it17.getClass();
                // Keys stay unique only as long as no two trash items refer to the same absolute
                // path.
                String absolutePath = it17.trashFile.getAbsolutePath();
                absolutePath.getClass();
                return absolutePath;
            case 24:
                List it18 = (List) obj;
                it18.getClass();
                // Kinds 24 and 25 pass the list through ya.r_2.F and differ only in the second
                // constructor argument, 0 or 1.
                return new i4.g_2((hc.a_2) ya.r_2.F(it18), 0);
            case 25:
                List it19 = (List) obj;
                it19.getClass();
                return new i4.g_2((hc.a_2) ya.r_2.F(it19), 1);
            case 26:
                // Widening the byte to int sign-extends it, so (byte)-1 becomes -1 here, and the
                // cast back to byte in the format call restores the original bits.
                byteValue = ((Byte) obj).byteValue();
                // Formats one byte as two lowercase hex digits: 10 gives "0a", and (byte)-1 gives
                // "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf((byte) byteValue)}, 1));
            case 27:
                k4.a_2 it20 = (k4.a_2) obj;
                it20.getClass();
                // Each row's first column is read as text into a new list, in the order the
                // statement yields rows. The list is empty when no row comes back.
                k4.c_2 statement = it20.G7("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                // The finally block closes the statement whether reading succeeds or throws. Cases
                // 28 and 29 follow the same rule.
                try {
                    ArrayList arrayList = new ArrayList();
                    while (statement.t7()) {
                        arrayList.add(statement.getText(0));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            case 28:
                k4.a_2 it21 = (k4.a_2) obj;
                it21.getClass();
                k4.c_2 statement2 = it21.G7("DELETE FROM WorkProgress");
                try {
                    // The result of t7 is ignored, and the branch returns Unit rather than any
                    // count.
                    statement2.t7();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement2.close();
                }
            // Any kind not matched above lands here, including 29, negative values and anything
            // larger.
            default:
                k4.a_2 it22 = (k4.a_2) obj;
                it22.getClass();
                // The state values in the filter are fixed in the SQL text, so changing which rows
                // are returned means editing this string.
                k4.c_2 statement3 = it22.G7("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)");
                try {
                    ArrayList arrayList2 = new ArrayList();
                    while (statement3.t7()) {
                        arrayList2.add(statement3.getText(0));
                    }
                    return arrayList2;
                } finally {
                    statement3.close();
                }
        }
    }
}
