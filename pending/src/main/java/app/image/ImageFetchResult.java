/*
 * Immutable value pairing an i6 image with a sampled flag and the l6.h source it came from;
 * equals, hashCode and toString cover exactly these three fields.
 */
package app.image;

import a5.h0_2;

import i6.k_2;

public final class ImageFetchResult implements ChatRequestMessage {

    public final k_2 image;

    public final boolean isSampled;

    public final l6.h dataSource;

    public ImageFetchResult(k_2 image, boolean isSampled, l6.h dataSource) {
        this.image = image;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImageFetchResult) {
            ImageFetchResult other = (ImageFetchResult) obj;
            // The image is compared with equals but dataSource by reference, which holds for
            // shared constants such as l6.h.MEMORY.
            return this.image.equals(other.image) && this.isSampled == other.isSampled && this.dataSource == other.dataSource;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // dataSource's hash is added to h0_2.e's result over 31 times the image hash, 31 and the
        // flag.
        return this.dataSource.hashCode() + h0_2.e(this.image.hashCode() * 31, 31, this.isSampled);
    }

    @Override
    public final String toString() {
        return "ImageFetchResult(image=" + this.image + ", isSampled=" + this.isSampled + ", dataSource=" + this.dataSource + ')';
    }
}
