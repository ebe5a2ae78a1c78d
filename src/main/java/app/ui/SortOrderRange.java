/*
 * FeatureAction built with the value 5 and shared as INSTANCE.
 */
package app.ui;

import app.scheduling.FeatureAction;

public final class SortOrderRange extends FeatureAction {
    public static final SortOrderRange INSTANCE = new SortOrderRange(5);

    public SortOrderRange(int i) {
        super(i);
    }
}
