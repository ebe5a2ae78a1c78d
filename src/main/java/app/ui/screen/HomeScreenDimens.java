/*
 * Immutable holder for eight home screen sizes, with value semantics written by hand. equals
 * compares every field with Float.compare, and hashCode folds the same eight fields in declaration
 * order with multiplier 31. Two instances built from the same numbers are therefore equal, hash
 * alike and print alike.
 */
package app.ui.screen;

/**
 * Home screen sizes, each a Dp kept as its raw float. Equality, hashing and text follow Dp's own
 * rules (float comparison and hash, "16.0.dp" text).
 */
public final class HomeScreenDimens {
    public final float iconSize;
    public final float iconContainerSize;
    public final float gridSpacing;
    public final float sectionSpacing;
    public final float cellPadding;
    public final float horizontalPadding;
    public final float storageCardVerticalPadding;
    public final float storageIconSize;

    /**
     * The arguments are positional and all floats, so their order here is the only thing tying a
     * value to its field. Icon size comes first and storage icon size last, and swapping two
     * values still compiles.
     */
    public HomeScreenDimens(float f, float f9, float f10, float f11, float f12, float f13, float f14, float f15) {
        this.iconSize = f;
        this.iconContainerSize = f9;
        this.gridSpacing = f10;
        this.sectionSpacing = f11;
        this.cellPadding = f12;
        this.horizontalPadding = f13;
        this.storageCardVerticalPadding = f14;
        this.storageIconSize = f15;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeScreenDimens)) {
            return false;
        }
        HomeScreenDimens homeScreenDimens = (HomeScreenDimens) obj;
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with hashCode.
        return Float.compare(this.iconSize, homeScreenDimens.iconSize) == 0
                && Float.compare(this.iconContainerSize, homeScreenDimens.iconContainerSize) == 0
                && Float.compare(this.gridSpacing, homeScreenDimens.gridSpacing) == 0
                && Float.compare(this.sectionSpacing, homeScreenDimens.sectionSpacing) == 0
                && Float.compare(this.cellPadding, homeScreenDimens.cellPadding) == 0
                && Float.compare(this.horizontalPadding, homeScreenDimens.horizontalPadding) == 0
                && Float.compare(this.storageCardVerticalPadding, homeScreenDimens.storageCardVerticalPadding) == 0
                && Float.compare(this.storageIconSize, homeScreenDimens.storageIconSize) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes h0*31^7 + h1*31^6 + ... + h7 in wrapping int arithmetic, where each hi is the
        // Float.hashCode of a field in declaration order. With all eight fields at 0f the result
        // is 0.
        int result = Float.hashCode(this.iconSize) * 31;
        // The loop covers only the six middle fields. The first is folded in before the loop, and
        // the last is added after it without a final multiply.
        for (float value : new float[] {this.iconContainerSize, this.gridSpacing, this.sectionSpacing, this.cellPadding, this.horizontalPadding, this.storageCardVerticalPadding}) {
            result = (result + Float.hashCode(value)) * 31;
        }
        return result + Float.hashCode(this.storageIconSize);
    }

    @Override
    public final String toString() {
        // Float concatenation keeps Java's float text, so 1.5f prints as 1.5.dp and NaN prints as
        // NaN.dp.
        String iconSizeText = this.iconSize + ".dp";
        String iconContainerSizeText = this.iconContainerSize + ".dp";
        String gridSpacingText = this.gridSpacing + ".dp";
        String sectionSpacingText = this.sectionSpacing + ".dp";
        String cellPaddingText = this.cellPadding + ".dp";
        String horizontalPaddingText = this.horizontalPadding + ".dp";
        String storageCardVerticalPaddingText = this.storageCardVerticalPadding + ".dp";
        String storageIconSizeText = this.storageIconSize + ".dp";
        StringBuilder sb = new StringBuilder("HomeScreenDimens(iconSize=");
        sb.append(iconSizeText);
        sb.append(", iconContainerSize=");
        sb.append(iconContainerSizeText);
        sb.append(", gridSpacing=");
        sb.append(gridSpacingText).append(", sectionSpacing=").append(sectionSpacingText).append(", cellPadding=");
        sb.append(cellPaddingText).append(", horizontalPadding=").append(horizontalPaddingText).append(", storageCardVerticalPadding=");
        sb.append(storageCardVerticalPaddingText);
        sb.append(", storageIconSize=");
        sb.append(storageIconSizeText);
        sb.append(")");
        return sb.toString();
    }
}
