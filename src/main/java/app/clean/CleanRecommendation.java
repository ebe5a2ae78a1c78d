/*
 * Value object pairing a cleanup category with the number of bytes it could free and a description
 * string, compared field by field.
 */
package app.clean;

public final class CleanRecommendation {
    public final CleanCategory category;
    public final long reclaimableSize;
    public final String description;

    /**
     * Only category is null-checked; description must also be non-null, because equals and
     * hashCode call methods on it.
     */
    public CleanRecommendation(CleanCategory category, long reclaimableSize, String description) {
        category.getClass();
        this.category = category;
        this.reclaimableSize = reclaimableSize;
        this.description = description;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CleanRecommendation) {
                CleanRecommendation cleanRecommendation = (CleanRecommendation) obj;
                if (category == cleanRecommendation.category && reclaimableSize == cleanRecommendation.reclaimableSize && description.equals(cleanRecommendation.description)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (category hash times 31 plus reclaimableSize hash) times 31, plus the
        // description hash.
        return description.hashCode() + (category.hashCode() * 31 + Long.hashCode(reclaimableSize)) * 31;
    }

    public final String toString() {
        return "CleanRecommendation(category=" + category + ", reclaimableSize=" + reclaimableSize + ", description=" + description + ")";
    }
}
