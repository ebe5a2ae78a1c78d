package app.ui.screen;

import androidx.compose.ui.unit.Dp;

/**
 * Home screen sizes, each a Dp kept as its raw float. Equality, hashing and text all go through Dp
 * helpers so they agree with Dp's own rules.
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
        // Every field is compared as a Dp. When adding a dimension, add it here, in hashCode and
        // in toString, or equal objects may hash or print differently.
        return Dp.equals_impl0(this.iconSize, homeScreenDimens.iconSize)
                && Dp.equals_impl0(this.iconContainerSize, homeScreenDimens.iconContainerSize)
                && Dp.equals_impl0(this.gridSpacing, homeScreenDimens.gridSpacing)
                && Dp.equals_impl0(this.sectionSpacing, homeScreenDimens.sectionSpacing)
                && Dp.equals_impl0(this.cellPadding, homeScreenDimens.cellPadding)
                && Dp.equals_impl0(this.horizontalPadding, homeScreenDimens.horizontalPadding)
                && Dp.equals_impl0(this.storageCardVerticalPadding, homeScreenDimens.storageCardVerticalPadding)
                && Dp.equals_impl0(this.storageIconSize, homeScreenDimens.storageIconSize);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order. iconSize's hash times 31 is the innermost term,
        // and storageIconSize's hash is added last with no multiplier.
        return Dp.hashCode_impl(this.storageIconSize) + androidx.compose.foundation.f0_2.a(this.storageCardVerticalPadding, androidx.compose.foundation.f0_2.a(this.horizontalPadding, androidx.compose.foundation.f0_2.a(this.cellPadding, androidx.compose.foundation.f0_2.a(this.sectionSpacing, androidx.compose.foundation.f0_2.a(this.gridSpacing, androidx.compose.foundation.f0_2.a(this.iconContainerSize, Dp.hashCode_impl(this.iconSize) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String iconSizeText = Dp.toString_impl(this.iconSize);
        String iconContainerSizeText = Dp.toString_impl(this.iconContainerSize);
        String gridSpacingText = Dp.toString_impl(this.gridSpacing);
        String sectionSpacingText = Dp.toString_impl(this.sectionSpacing);
        String cellPaddingText = Dp.toString_impl(this.cellPadding);
        String horizontalPaddingText = Dp.toString_impl(this.horizontalPadding);
        String storageCardVerticalPaddingText = Dp.toString_impl(this.storageCardVerticalPadding);
        String storageIconSizeText = Dp.toString_impl(this.storageIconSize);
        // Produces HomeScreenDimens(iconSize=..., ..., storageIconSize=...) with each value in Dp
        // text form. The labels must stay in the same order as the fields.
        StringBuilder sb = new StringBuilder("HomeScreenDimens(iconSize=");
        sb.append(iconSizeText);
        sb.append(", iconContainerSize=");
        sb.append(iconContainerSizeText);
        sb.append(", gridSpacing=");
        androidx.compose.ui.focus.a_2.z(sb, gridSpacingText, ", sectionSpacing=", sectionSpacingText, ", cellPadding=");
        androidx.compose.ui.focus.a_2.z(sb, cellPaddingText, ", horizontalPadding=", horizontalPaddingText, ", storageCardVerticalPadding=");
        sb.append(storageCardVerticalPaddingText);
        sb.append(", storageIconSize=");
        sb.append(storageIconSizeText);
        sb.append(")");
        return sb.toString();
    }
}
