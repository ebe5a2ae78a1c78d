/*
 * Immutable pair of an image list and a starting index, compared by value.
 */
package app.ui.screen;

import java.util.List;

public final class PreviewState {
    public final List images;
    public final int initialIndex;

    public PreviewState(List list, int i) {
        this.images = list;
        this.initialIndex = i;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PreviewState) {
                PreviewState previewState = (PreviewState) obj;
                if (!this.images.equals(previewState.images) || this.initialIndex != previewState.initialIndex) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 times the list hash plus the index; a list hash of 5 and index 2 give 157,
        // and equal states always get equal hashes.
        return Integer.hashCode(this.initialIndex) + (this.images.hashCode() * 31);
    }

    public final String toString() {
        return "PreviewState(images=" + this.images + ", initialIndex=" + this.initialIndex + ")";
    }
}
