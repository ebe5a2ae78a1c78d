/*
 * Holds a shared default MediaSearcher whose five item arguments are all
 * DefaultEmptyItems.INSTANCE and whose flag is false.
 */
package math.config;

import defaults.DefaultEmptyItems;
import app.mediasearch.MediaSearcher;

public abstract class MatrixConstants {
    public static final MediaSearcher DEFAULT_SPEC = new MediaSearcher(
            DefaultEmptyItems.INSTANCE, DefaultEmptyItems.INSTANCE,
            DefaultEmptyItems.INSTANCE, DefaultEmptyItems.INSTANCE,
            DefaultEmptyItems.INSTANCE,
            false);
}
