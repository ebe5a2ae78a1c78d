/*
 * One member of a similarity group: its MediaAsset, its score against the group anchor and whether
 * it is recommended to keep.
 */
package clustering;

import cn.dalvator.sustream.data.ai.MediaAsset;

public final class SimilarityMemberResult {
    public final MediaAsset asset;
    public final float scoreToAnchor;
    public final boolean recommendedKeep;

    public SimilarityMemberResult(MediaAsset asset, float scoreToAnchor, boolean recommendedKeep) {
        this.asset = asset;
        this.scoreToAnchor = scoreToAnchor;
        this.recommendedKeep = recommendedKeep;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimilarityMemberResult)) return false;
        SimilarityMemberResult that = (SimilarityMemberResult) o;
        if (!this.asset.equals(that.asset)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, keeping
        // equals in line with hashCode.
        if (Float.compare(this.scoreToAnchor, that.scoreToAnchor) != 0) return false;
        return this.recommendedKeep == that.recommendedKeep;
    }

    @Override
    public final int hashCode() {
        int h = this.asset.hashCode();
        h = h * 31;
        h = (h + Float.hashCode(this.scoreToAnchor)) * 31;
        // Boolean.hashCode is 1231 for true and 1237 for false. It is added to the asset and score
        // hash after that hash is multiplied by 31.
        return Boolean.hashCode(this.recommendedKeep) + h;
    }

    @Override
    public final String toString() {
        // The field recommendedKeep appears under the key isRecommendedKeep.
        return "SimilarityMemberResult(asset=" + this.asset + ", scoreToAnchor=" + this.scoreToAnchor + ", isRecommendedKeep=" + this.recommendedKeep + ")";
    }
}
