/*
 * Holds one shared instance with the default searcher from CodecDefaults and a fixed size of 2,
 * both set once at construction.
 */
package app.codec2;

import app.mediasearch.MediaSearcher;

public final class CodecHolder {
    public static final CodecHolder INSTANCE = new CodecHolder();
    public final MediaSearcher factory;
    public final int size;

    public CodecHolder() {
        MediaSearcher mediaSearcher = CodecDefaults.DEFAULT_SEARCHER;
        this.factory = mediaSearcher;
        this.size = 2;
    }
}
