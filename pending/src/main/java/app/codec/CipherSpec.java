/*
 * Builds six shared CipherAlgorithm constants once, in the static initializer, when the class
 * first loads. All six come from the same no-argument constructor, so they differ only by
 * identity.
 */
package app.codec;

import java.util.concurrent.atomic.AtomicReference;

import crypto.CipherAlgorithm;
import crypto.ProviderHolder;
import crypto.ProviderSource;

import cryptoparams.CipherParams;

public final class CipherSpec implements CipherAlgorithm {

    public static final CipherSpec SMALL_DEFAULT;
    public static final CipherSpec SMALL_ALT;
    public static final CipherSpec LARGE_CACHED;
    public static final CipherSpec LARGE_PLAIN;
    public static final CipherSpec LARGE_CACHED_ALT;
    public static final CipherSpec LARGE_PLAIN_ALT;

    static {
        // The parameter objects are only constructed, never kept; the
        // shared reference is read to fail fast when it holds nothing.
        new CipherParams(128, 0);
        // The one reference is read before the first, third and fifth constants, so an empty
        // holder stops class loading before those constants exist.
        AtomicReference reference = ProviderSource.current;
        ((ProviderHolder) reference.get()).getClass();
        SMALL_DEFAULT = new CipherSpec();
        new CipherParams(128, 0);
        SMALL_ALT = new CipherSpec();
        // From here on, each CipherParams takes the single argument 256 rather than the pair used
        // for the first two constants.
        new CipherParams(256);
        ((ProviderHolder) reference.get()).getClass();
        LARGE_CACHED = new CipherSpec();
        new CipherParams(256);
        LARGE_PLAIN = new CipherSpec();
        new CipherParams(256);
        ((ProviderHolder) reference.get()).getClass();
        LARGE_CACHED_ALT = new CipherSpec();
        new CipherParams(256);
        LARGE_PLAIN_ALT = new CipherSpec();
    }
}
