/*
 * Pairs a MediaAsset with a similarity score as one immutable search hit.
 */
package clustering;

import cn.dalvator.sustream.data.ai.MediaAsset;

public final class SearchResultItem {
    public final MediaAsset asset;
    public final float similarity;

    public SearchResultItem(MediaAsset asset, float similarity) {
        this.asset = asset;
        this.similarity = similarity;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResultItem)) return false;
        SearchResultItem that = (SearchResultItem) o;
        if (!this.asset.equals(that.asset)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
        // Float.hashCode.
        return Float.compare(this.similarity, that.similarity) == 0;
    }

    @Override
    public final int hashCode() {
        int h = this.asset.hashCode();
        // Same as 31*assetHash + Float.hashCode(similarity), only with the terms in the other
        // order.
        return Float.hashCode(this.similarity) + (h * 31);
    }

    @Override
    public final String toString() {
        return "SearchResultItem(asset=" + this.asset + ", similarity=" + this.similarity + ")";
    }
}
