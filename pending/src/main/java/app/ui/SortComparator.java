/*
 * A single Comparator that holds many sort orders and picks one by the mode fixed at construction.
 * Each compare casts both arguments to the type its mode expects, so a mode used on a list of any
 * other type throws ClassCastException. Modes that pass the second argument first sort descending
 * (largest or newest first), and the rest sort ascending. Text modes lowercase with Locale.ROOT
 * before comparing, and compareValues sorts null before any value.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalvator.sustream.data.ai.MediaAsset;

import data.ScoreRecord;
import domain.ScoredResult;
import entities.NamedItem;
import grouping.Group;
import grouping.Section;
import kotlin.comparisons.ComparisonsKt;
import model.FileEntry;
import model.FileGroup;
import model.NamedEntry;
import scan.ScanItem;
import screens.LabeledItem;
import sorting.Keyed;
import stats.StatEntry;
import stats.StatSample;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class SortComparator implements Comparator {
    /**
     * Any value not matched by a case, negative ones included, falls to the default branch, which
     * compares ScoredResult scores.
     */
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (this.mode) {
            case 0:
                // Descending weight: with weights 5 and 9, the entry weighing 9 comes first.
                return ComparisonsKt.compareValues(((NamedEntry) o1).weight, ((NamedEntry) o).weight);
            case 1:
                {
                    String name = ((NamedEntry) o).name;
                    Locale locale = Locale.ROOT;
                    // Both names are compared in lowercase, so "apple" sorts before "Banana"; a
                    // plain compareTo would put "Banana" first, because uppercase letters come
                    // before lowercase ones.
                    String s = name.toLowerCase(locale);
                    String s1 = ((NamedEntry) o1).name.toLowerCase(locale);
                    return ComparisonsKt.compareValues(s, s1);
                }
            case 2:
                // The same descending-weight order as mode 0.
                return ComparisonsKt.compareValues(((NamedEntry) o1).weight, ((NamedEntry) o).weight);
            case 3:
                {
                    String name = ((NamedItem) o).getName();
                    Locale locale = Locale.ROOT;
                    String s = name.toLowerCase(locale);
                    String s1 = ((NamedItem) o1).getName().toLowerCase(locale);
                    return ComparisonsKt.compareValues(s, s1);
                }
            case 4:
                // Newest first; FolderTask's folder listing sorts with this mode.
                return ComparisonsKt.compareValues(((File) o1).lastModified(), ((File) o).lastModified());
            case 5:
                // Descending rank, the same as mode 6.
                return ComparisonsKt.compareValues(((ResultItem) o1).rank, ((ResultItem) o).rank);
            case 6:
                return ComparisonsKt.compareValues(((ResultItem) o1).rank, ((ResultItem) o).rank);
            case 7:
                // Descending sortValue.
                return ComparisonsKt.compareValues(((EntryItem) o1).sortValue, ((EntryItem) o).sortValue);
            case 8:
                // Ascending by map-entry key; the keys must be Integer, or the cast throws.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o1).getKey());
            case 9:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o1).getKey());
            case 10:
                // Ascending by order, and mode 11 does the same for Section.
                return ComparisonsKt.compareValues(((Group) o).order, ((Group) o1).order);
            case 11:
                return ComparisonsKt.compareValues(((Section) o).order, ((Section) o1).order);
            case 12:
                // Directories first.
                return ComparisonsKt.compareValues(!((File) o).isDirectory(), !((File) o1).isDirectory());
            case 13:
                {
                    // Each entry's value is a group of FileEntry items whose sizes are summed on
                    // every comparison, largest total first: groups [10, 20] and [25] total 30 and
                    // 25, so the first group leads.
                    long total = 0L;
                    long total1 = 0L;
                    for (FileEntry entry : (Iterable<FileEntry>) ((Map.Entry) o1).getValue()) {
                        total1 += entry.size;
                    }
                    Long boxedTotal1 = total1;
                    for (FileEntry entry : (Iterable<FileEntry>) ((Map.Entry) o).getValue()) {
                        total += entry.size;
                    }
                    return ComparisonsKt.compareValues(boxedTotal1, total);
                }
            case 14:
                // Descending size.
                return ComparisonsKt.compareValues(((FileEntry) o1).size, ((FileEntry) o).size);
            case 15:
                {
                    String label = ((LabeledItem) o).label;
                    Locale locale = Locale.ROOT;
                    String s = label.toLowerCase(locale);
                    String s1 = ((LabeledItem) o1).label.toLowerCase(locale);
                    return ComparisonsKt.compareValues(s, s1);
                }
            case 16:
                // Descending score.
                return ComparisonsKt.compareValues(((ScoreRecord) o1).score, ((ScoreRecord) o).score);
            case 17:
                {
                    Integer integer = 0;
                    // Modes 17 and 18 compare a constant with itself and always return 0, so every
                    // pair ties.
                    return ComparisonsKt.compareValues(integer, integer);
                }
            case 18:
                {
                    Integer integer = 0;
                    return ComparisonsKt.compareValues(integer, integer);
                }
            case 19:
                // Descending size, while modes 20 and 21 sort by modified, newest first.
                return ComparisonsKt.compareValues(((ScanItem) o1).size, ((ScanItem) o).size);
            case 20:
                return ComparisonsKt.compareValues(((ScanItem) o1).modified, ((ScanItem) o).modified);
            case 21:
                return ComparisonsKt.compareValues(((ScanItem) o1).modified, ((ScanItem) o).modified);
            case 22:
                // Descending totalSize.
                return ComparisonsKt.compareValues(((FileGroup) o1).totalSize, ((FileGroup) o).totalSize);
            case 23:
                {
                    // Only the first element of each array counts, so both must be non-empty: [3,
                    // 9] against [5, 0] gives -1, and the 9 and the 0 are ignored.
                    int[] first = (int[]) o;
                    int[] second = (int[]) o1;
                    int i = 0;
                    int i1 = first[0];
                    int i2 = second[0];
                    if (i1 < i2) {
                        i = -1;
                    } else if (i1 != i2) {
                        i = 1;
                    }
                    return i;
                }
            case 24:
                return ComparisonsKt.compareValues(((FileEntry) o1).size, ((FileEntry) o).size);
            case 25:
                return ComparisonsKt.compareValues(((Keyed) o).key, ((Keyed) o1).key);
            case 26:
                {
                    y3.l_2 task = (y3.l_2) o;
                    y3.l_2 other = (y3.l_2) o1;
                    RecyclerView view = task.d;
                    int i = 0;
                    // When exactly one d is null, the item with the null d goes after the other.
                    if ((view == null ? 1 : 0) != (other.d == null ? 1 : 0)) {
                        if (view == null) {
                            return 1;
                        }
                    } else {
                        // When both d values are null or both are set, an item whose a is true
                        // comes first; when a matches, a larger b comes first, then a smaller c,
                        // and 0 comes back only when all of these tie.
                        boolean immediate = task.a;
                        if (immediate == other.a) {
                            int i1 = other.b - task.b;
                            if (i1 == 0) {
                                i1 = task.c - other.c;
                                if (i1 == 0) {
                                    return i;
                                }
                            }
                            return i1;
                        }
                        if (!immediate) {
                            return 1;
                        }
                    }
                    return -1;
                }
            case 27:
                // Ascending, so the oldest asset comes first, unlike the date modes above.
                return ComparisonsKt.compareValues(((MediaAsset) o).getModifiedAt(), ((MediaAsset) o1).getModifiedAt());
            case 28:
                // Largest asset first.
                return ComparisonsKt.compareValues(((MediaAsset) o1).getSize(), ((MediaAsset) o).getSize());
            default:
                // Descending score.
                return ComparisonsKt.compareValues(((ScoredResult) o1).score, ((ScoredResult) o).score);
        }
    }
}
