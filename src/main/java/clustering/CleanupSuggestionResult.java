/*
 * Immutable value for one cleanup suggestion: its type, title, reason, reclaimable size,
 * confidence, risk level and the ids of assets to preview. equals, hashCode and toString cover all
 * seven fields, so two suggestions match only when every field matches, including the preview
 * list.
 */
package clustering;

import java.util.List;

public final class CleanupSuggestionResult {
    public final CleanupSuggestionType type;
    public final String title;
    public final String reason;
    public final long reclaimableSize;
    public final float confidence;
    public final RiskLevel riskLevel;
    /**
     * Compared with List.equals, so both the order of ids and any duplicate ids affect equality.
     */
    public final List<Long> previewAssetIds;

    public CleanupSuggestionResult(CleanupSuggestionType type, String title, String reason, long reclaimableSize, float confidence, RiskLevel riskLevel, List<Long> previewAssetIds) {
        this.type = type;
        this.title = title;
        this.reason = reason;
        this.reclaimableSize = reclaimableSize;
        this.confidence = confidence;
        this.riskLevel = riskLevel;
        this.previewAssetIds = previewAssetIds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CleanupSuggestionResult)) return false;
        CleanupSuggestionResult that = (CleanupSuggestionResult) o;
        if (this.type != that.type) return false;
        if (!this.title.equals(that.title)) return false;
        if (!this.reason.equals(that.reason)) return false;
        if (this.reclaimableSize != that.reclaimableSize) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with Float.hashCode.
        if (Float.compare(this.confidence, that.confidence) != 0) return false;
        if (this.riskLevel != that.riskLevel) return false;
        return this.previewAssetIds.equals(that.previewAssetIds);
    }

    @Override
    public final int hashCode() {
        int h = this.type.hashCode();
        // Each step adds a field's hash and then multiplies by 31. The last field,
        // previewAssetIds, is added without a final multiply; an empty list adds 1.
        h = (h * 31 + this.title.hashCode()) * 31;
        h = (h + this.reason.hashCode()) * 31;
        h = (h + Long.hashCode(this.reclaimableSize)) * 31;
        h = (h + Float.hashCode(this.confidence)) * 31;
        h = (h + this.riskLevel.hashCode()) * 31;
        return h + this.previewAssetIds.hashCode();
    }

    @Override
    public final String toString() {
        return "CleanupSuggestionResult(type=" + this.type + ", title=" + this.title + ", reason=" + this.reason + ", reclaimableSize=" + this.reclaimableSize + ", confidence=" + this.confidence + ", riskLevel=" + this.riskLevel + ", previewAssetIds=" + this.previewAssetIds + ")";
    }
}
