/*
 * FeatureAction built with the value 5 and shared as INSTANCE.
 */
package app.ui;

import app.scheduling.FeatureAction;

public final class SelectionRange extends FeatureAction {
    public static final SelectionRange INSTANCE = new SelectionRange(5);

    public SelectionRange(int i) {
        super(i);
    }
}
