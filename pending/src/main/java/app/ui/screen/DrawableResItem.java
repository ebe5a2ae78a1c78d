/*
 * Wraps a drawable resource id as a FeatureAction value and passes 13 to the FeatureAction
 * constructor. Equality, hash and text all depend only on resId.
 */
package app.ui.screen;

import app.scheduling.FeatureAction;
import app.util.ComposeNodeHelper;

/** Drawable 资源图标项。 */
public final class DrawableResItem extends FeatureAction {
	public final int resId;

	public DrawableResItem(int i) {
		super(13);
		this.resId = i;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DrawableResItem)) {
			return false;
		}
		// Two items are equal exactly when their resId values match, which keeps this consistent
		// with hashCode.
		return this.resId == ((DrawableResItem) obj).resId;
	}

	public final int hashCode() {
		return Integer.hashCode(this.resId);
	}

	public final String toString() {
		return ComposeNodeHelper.formatInt(this.resId, "DrawableRes(resId=", ")");
	}
}
