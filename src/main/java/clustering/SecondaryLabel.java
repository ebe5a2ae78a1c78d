/*
 * Child label of a PrimaryLabel: a Chinese name and its English prompt texts, compared on both
 * fields.
 */
package clustering;

import java.util.List;

public final class SecondaryLabel {
    public final String chineseName;
    /**
     * Kept by reference and compared in order via List.equals.
     */
    public final List<String> enPrompts;

    public SecondaryLabel(String chineseName, List<String> enPrompts) {
        this.chineseName = chineseName;
        this.enPrompts = enPrompts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SecondaryLabel)) return false;
        SecondaryLabel that = (SecondaryLabel) other;
        if (!this.chineseName.equals(that.chineseName)) return false;
        return this.enPrompts.equals(that.enPrompts);
    }

    @Override
    public final int hashCode() {
        int h = this.chineseName.hashCode();
        h = h * 31;
        return h + this.enPrompts.hashCode();
    }

    @Override
    public final String toString() {
        // chineseName appears under the key zh.
        return "SecondaryLabel(zh=" + this.chineseName + ", enPrompts=" + this.enPrompts + ")";
    }
}
