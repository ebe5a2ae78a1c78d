package clustering;

import a5.h0_2;
import androidx.compose.foundation.f0_2;

import java.util.ArrayList;
import java.util.List;

public final class SimilarityGroupResult {
    public final GroupType groupType;
    public final long anchorAssetId;
    public final float scoreSummary;
    public final List members;

    public SimilarityGroupResult(GroupType groupType, long anchorAssetId, float scoreSummary, List members) {
        this.groupType = groupType;
        this.anchorAssetId = anchorAssetId;
        this.scoreSummary = scoreSummary;
        this.members = members;
    }

    /**
     * Copies the group with a new member list. Type, anchor and score carry over, so key() is
     * unchanged.
     */
    public static SimilarityGroupResult withMembers(SimilarityGroupResult group, ArrayList newMembers) {
        GroupType groupTypeVal = group.groupType;
        long anchorId = group.anchorAssetId;
        float summary = group.scoreSummary;
        return new SimilarityGroupResult(groupTypeVal, anchorId, summary, newMembers);
    }

    /**
     * The key ignores members and score, so groups with equal keys may still be unequal. A type
     * whose name() is "A" with anchor 42 gives "A_42".
     */
    public final String key() {
        StringBuilder sb = new StringBuilder();
        GroupType groupTypeVal = this.groupType;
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
        if (this.groupType != that.groupType) return false;
        if (this.anchorAssetId != that.anchorAssetId) return false;
        if (Float.compare(this.scoreSummary, that.scoreSummary) != 0) return false;
        // List.equals is order-sensitive, so the same members in another order are unequal.
        return this.members.equals(that.members);
    }

    @Override
    public final int hashCode() {
        GroupType groupTypeVal = this.groupType;
        int h = groupTypeVal.hashCode();
        h = h * 31;
        h = f0_2.d(h, 31, this.anchorAssetId);
        h = h0_2.c(this.scoreSummary, h, 31);
        return h + this.members.hashCode();
    }

    @Override
    public final String toString() {
        return "SimilarityGroupResult(groupType=" + this.groupType + ", anchorAssetId=" + this.anchorAssetId + ", scoreSummary=" + this.scoreSummary + ", members=" + this.members + ")";
    }
}
