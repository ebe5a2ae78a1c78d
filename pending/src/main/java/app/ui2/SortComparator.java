/*
 * A single Comparator whose kind picks one of six strategies. Each strategy makes a primary
 * comparison (the delegate comparator, or key positions in the delegate list) and, for most kinds,
 * falls back on a secondary key when that reports a tie. Kinds 0 and 2 break ties by the lowercase
 * name of a File or ZipEntryItem. Kind 1 orders items by where their key sits in the delegate
 * list. Kinds 3 and 4 are identical and fall back on a float score, and the default kind falls
 * back on an image count.
 */
package app.ui2;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.clean.FileSortComparator;
import app.clean.ZipEntryItem;
import app.index.SmartClusterWithCount;
import app.ui.FileComparator;

import clustering.SimilarityGroupResult;
import clustering.SortOrderComparator;

import oa.ItemWithKey;

import d8.ComparatorUtil;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public SortComparator(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                FileComparator fileComparator = (FileComparator) this.delegate;
                int iCompare = fileComparator.compare(obj, obj2);
                if (iCompare == 0) {
                    // Lowercasing with Locale.ROOT keeps the tie-break independent of the device
                    // locale, so names such as "Item" and "item" become the same key under any
                    // language setting.
                    Locale locale = Locale.ROOT;
                    String lowerCase = ((File) obj).getName().toLowerCase(locale);
                    lowerCase.getClass();
                    String lowerCase2 = ((File) obj2).getName().toLowerCase(locale);
                    lowerCase2.getClass();
                    iCompare = ComparatorUtil.compareValues(lowerCase, lowerCase2);
                }
                return iCompare;
            case 1:
                // order by the position of each key in the delegate list
                ItemWithKey firstItem = (ItemWithKey) obj;
                ItemWithKey secondItem = (ItemWithKey) obj2;
                List order = (List) this.delegate;
                // indexOf returns -1 for a key missing from the list, so missing keys sort before
                // every listed key and compare equal to each other. With order [b, a], an item
                // keyed a (index 1) sorts after one keyed b (index 0).
                int firstIndex = order.indexOf(firstItem.key);
                int secondIndex = order.indexOf(secondItem.key);
                return firstIndex < secondIndex ? -1 : firstIndex == secondIndex ? 0 : 1;
            case 2:
                int iCompare2 = ((FileSortComparator) this.delegate).compare(obj, obj2);
                if (iCompare2 == 0) {
                    Locale locale2 = Locale.ROOT;
                    String str = ((ZipEntryItem) obj).name;
                    String lowerCase3 = str.toLowerCase(locale2);
                    lowerCase3.getClass();
                    String lowerCase4 = ((ZipEntryItem) obj2).name.toLowerCase(locale2);
                    lowerCase4.getClass();
                    iCompare2 = ComparatorUtil.compareValues(lowerCase3, lowerCase4);
                }
                return iCompare2;
            case 3:
                int iCompare3 = ((SortOrderComparator) this.delegate).compare(obj, obj2);
                // The score tie-break passes the second item first, which reverses the order
                // compareValues would give. For scores 0.9 and 0.4 the result has the opposite
                // sign of compareValues(0.9, 0.4).
                return iCompare3 == 0 ? ComparatorUtil.compareValues(Float.valueOf(((SimilarityGroupResult) obj2).scoreSummary), Float.valueOf(((SimilarityGroupResult) obj).scoreSummary)) : iCompare3;
            case 4:
                int iCompare4 = ((SortOrderComparator) this.delegate).compare(obj, obj2);
                return iCompare4 == 0 ? ComparatorUtil.compareValues(Float.valueOf(((SimilarityGroupResult) obj2).scoreSummary), Float.valueOf(((SimilarityGroupResult) obj).scoreSummary)) : iCompare4;
            default:
                int iCompare5 = ((SortOrderComparator) this.delegate).compare(obj, obj2);
                // Same reversed tie-break as kinds 3 and 4, but on the integer imageCount of each
                // cluster.
                return iCompare5 == 0 ? ComparatorUtil.compareValues(Integer.valueOf(((SmartClusterWithCount) obj2).imageCount), Integer.valueOf(((SmartClusterWithCount) obj).imageCount)) : iCompare5;
        }
    }
}
