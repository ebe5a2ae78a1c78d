/*
 * Immutable group of similar assets: a SimilarityGroupType, an anchor asset id, a score summary
 * and the member list. withMembers builds a copy with new members, and key() names a group by type
 * and anchor only.
 */
package clustering;

import java.util.ArrayList;
import java.util.List;

public final class SimilarityGroupResult {
    public final SimilarityGroupType groupType;
    public final long anchorAssetId;
    public final float scoreSummary;
    public final List<SimilarityMemberResult> members;

    public SimilarityGroupResult(SimilarityGroupType groupType, long anchorAssetId, float scoreSummary, List<SimilarityMemberResult> members) {
        this.groupType = groupType;
        this.anchorAssetId = anchorAssetId;
        this.scoreSummary = scoreSummary;
        this.members = members;
    }

    /**
     * Returns a new object and leaves the original unchanged. The type, anchor and score are
     * carried over, so the copy has the same key() as the original.
     */
    public static SimilarityGroupResult withMembers(SimilarityGroupResult group, ArrayList<SimilarityMemberResult> newMembers) {
        SimilarityGroupType groupTypeVal = group.groupType;
        long anchorId = group.anchorAssetId;
        float summary = group.scoreSummary;
        return new SimilarityGroupResult(groupTypeVal, anchorId, summary, newMembers);
    }

    /**
     * For a type whose name() is X and anchor 42, this gives X_42. Members and score are ignored,
     * so two groups can share a key even when equals says they differ.
     */
    public final String key() {
        StringBuilder sb = new StringBuilder();
        SimilarityGroupType groupTypeVal = this.groupType;
        sb.append(groupTypeVal.name());
        sb.append('_');
        sb.append(this.anchorAssetId);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SimilarityGroupResult)) return false;
        SimilarityGroupResult that = (SimilarityGroupResult) other;
        // Unlike key(), equals also compares scoreSummary and the ordered member list.
        if (this.groupType != that.groupType) return false;
        if (this.anchorAssetId != that.anchorAssetId) return false;
        if (Float.compare(this.scoreSummary, that.scoreSummary) != 0) return false;
        return this.members.equals(that.members);
    }

    @Override
    public final int hashCode() {
        SimilarityGroupType groupTypeVal = this.groupType;
        int h = groupTypeVal.hashCode();
        h = h * 31;
        h = (h + Long.hashCode(this.anchorAssetId)) * 31;
        h = (h + Float.hashCode(this.scoreSummary)) * 31;
        return h + this.members.hashCode();
    }

    @Override
    public final String toString() {
        return "SimilarityGroupResult(groupType=" + this.groupType + ", anchorAssetId=" + this.anchorAssetId + ", scoreSummary=" + this.scoreSummary + ", members=" + this.members + ")";
    }
}
