/*
 * Immutable snapshot with field-by-field equality; totalReclaimable is stored as given rather than
 * summed from categories.
 */
package app.clean;

import java.util.ArrayList;

/**
 * 扫描进度：已完成类别结果 + 累计可回收大小 + 扫描状态 + 当前扫描类别。
 */
public final class ScanProgress {
    public final ArrayList categories;
    public final long totalReclaimable;
    public final boolean scanning;
    /**
     * May be null: hashCode counts a null category as 0, and equals compares it by reference, so
     * null needs no special case.
     */
    public final CleanCategory currentCategory;

    /**
     * categories is not null-checked, yet equals and hashCode call methods on it, so it must be
     * non-null.
     */
    public ScanProgress(ArrayList categories, long totalReclaimable, boolean scanning, CleanCategory currentCategory) {
        this.categories = categories;
        this.totalReclaimable = totalReclaimable;
        this.scanning = scanning;
        this.currentCategory = currentCategory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScanProgress) {
                ScanProgress scanProgress = (ScanProgress) obj;
                if (categories.equals(scanProgress.categories) && totalReclaimable == scanProgress.totalReclaimable && scanning == scanProgress.scanning && currentCategory == scanProgress.currentCategory) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold over categories, totalReclaimable and scanning, then
        // currentCategory.
        int hashWith = ((categories.hashCode() * 31 + Long.hashCode(totalReclaimable)) * 31 + Boolean.hashCode(scanning)) * 31;
        CleanCategory cleanCategory = currentCategory;
        return hashWith + (cleanCategory == null ? 0 : cleanCategory.hashCode());
    }

    public final String toString() {
        // Prints scanning under the label isScanning.
        return "ScanProgress(categories=" + categories + ", totalReclaimable=" + totalReclaimable + ", isScanning=" + scanning + ", currentCategory=" + currentCategory + ")";
    }
}
