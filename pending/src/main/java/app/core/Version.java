/*
 * Version made of major, minor, patch and an optional pre-release suffix. equals and hashCode use
 * only the three numbers, while compareTo orders by a lazily built BigInteger key, so ordering and
 * equality rest on different data. Two versions that differ only in preRelease are equal.
 */
package app.core;

import androidx.compose.foundation.f0_2;

import app.base.LazyValue;
import app.lazy.LazyFactory;

import java.math.BigInteger;

import text.StringUtils;

public final class Version implements Comparable {
    public final int major;

    public final int minor;

    public final int patch;

    public final String preRelease;

    public static final Version DEFAULT = new Version(0, 1, 0, "");

    // Lazily computed key that compareTo orders by.
    public final LazyValue orderKey = new LazyValue(new LazyFactory(this, 14));

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Version)) return false;
        Version that = (Version) other;
        return major == that.major && minor == that.minor && patch == that.patch;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal versions hash alike.
        int result = 17;
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public String toString() {
        // A non-blank preRelease becomes a suffix with a leading "-" (for example "rc1" gives
        // "-rc1"); a blank one gives no suffix.
        String suffix = !StringUtils.isBlank(preRelease) ? "-".concat(preRelease) : "";
        return f0_2.p(new StringBuilder().append(major).append('.').append(minor).append('.'), suffix, patch);
    }

    public Version(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
    }

    static {
        new Version(0, 0, 0, "");
        new Version(1, 0, 0, "");
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException if other is not a Version.
        Version that = (Version) other;
        // Each key is computed on first use and then reused, on both sides of the comparison.
        BigInteger key = (BigInteger) orderKey.getValue();
        return key.compareTo((BigInteger) that.orderKey.getValue());
    }
}
