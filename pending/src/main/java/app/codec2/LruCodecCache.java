/*
 * Subclasses MathUtils with a fixed factory taken from MatrixConstants and a weight of -1 for
 * every key. DEFAULT is built once at class load, passing 16 to the superclass constructor, and
 * every instance returns the same shared FACTORY.
 */
package app.codec2;

import math.config.MatrixConstants;
import lazy.DownloadError;
import math.MathUtils;
import app.mediasearch.MediaSearcher;

public final class LruCodecCache extends MathUtils {
    public static final LruCodecCache DEFAULT = new LruCodecCache(16);
    public static final MediaSearcher FACTORY = MatrixConstants.DEFAULT_SPEC;

    public LruCodecCache(int i) {
        super(i);
    }

    @Override
    public final MediaSearcher getFactory() {
        return FACTORY;
    }

    // Always -1: no size is known for the key
    @Override
    public final int weigh(DownloadError key) {
        return -1;
    }
}
