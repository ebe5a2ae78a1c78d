package app.ui;

import app.scheduling.FeatureAction;

public final class DefaultFiveSlots extends FeatureAction {
    /**
     * Shared instance; the 5 goes straight to the FeatureAction constructor.
     */
    public static final DefaultFiveSlots INSTANCE = new DefaultFiveSlots(5);

    public DefaultFiveSlots(int i) {
        super(i);
    }
}
