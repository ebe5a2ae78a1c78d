/*
 * Top-level label: a category id, a Chinese name, English prompt texts and its SecondaryLabel
 * children. PredefinedLabelSet holds these labels, and all four fields take part in equals and
 * hashCode.
 */
package clustering;

import java.util.List;

public final class PrimaryLabel {
    public final String categoryId;
    public final String chineseName;
    public final List<String> enPrompts;
    public final List<SecondaryLabel> secondaryLabels;

    /**
     * The lists are kept by reference, not copied. Mutating them changes equality and hash, so
     * leave them unchanged while a label is used as a map key.
     */
    public PrimaryLabel(String categoryId, String chineseName, List<String> enPrompts, List<SecondaryLabel> secondaryLabels) {
        this.categoryId = categoryId;
        this.chineseName = chineseName;
        this.enPrompts = enPrompts;
        this.secondaryLabels = secondaryLabels;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrimaryLabel)) return false;
        PrimaryLabel that = (PrimaryLabel) o;
        if (!this.categoryId.equals(that.categoryId)) return false;
        if (!this.chineseName.equals(that.chineseName)) return false;
        if (!this.enPrompts.equals(that.enPrompts)) return false;
        return this.secondaryLabels.equals(that.secondaryLabels);
    }

    @Override
    public final int hashCode() {
        // Here the first field is multiplied by 31 as it is read, which gives the same result as
        // the usual 31*h + next form.
        int h = this.categoryId.hashCode() * 31;
        h = (h + this.chineseName.hashCode()) * 31;
        h = (h + this.enPrompts.hashCode()) * 31;
        return h + this.secondaryLabels.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PrimaryLabel(categoryId=");
        sb.append(this.categoryId);
        // The key zh prints chineseName, so log text does not use the field name.
        sb.append(", zh=");
        sb.append(this.chineseName);
        sb.append(", enPrompts=");
        sb.append(this.enPrompts);
        sb.append(", secondaryLabels=");
        sb.append(this.secondaryLabels);
        sb.append(")");
        return sb.toString();
    }
}
