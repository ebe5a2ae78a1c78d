/*
 * Holds four OptionKey constants created once at class load. The video decoder reads options
 * through them and treats the three negative defaults as not set.
 */
package app.video;

import image.OptionKey;

public abstract class DefaultValues {
    public static final OptionKey unsetInt;
    public static final OptionKey unsetLong;
    public static final OptionKey unsetDouble;
    public static final OptionKey twoValue;

    static {
        unsetInt = new OptionKey(Integer.valueOf(-1));
        unsetLong = new OptionKey(Long.valueOf(-1L));
        unsetDouble = new OptionKey(Double.valueOf(-1.0));
        twoValue = new OptionKey(Integer.valueOf(2));
    }
}
