package app.ui;

import app.scheduling.FeatureAction;

/**
 * Base for book file items; every subclass passes 0 to FeatureAction.
 */
public abstract class BookFileItem extends FeatureAction {
    protected BookFileItem() {
        super(0);
    }
}
