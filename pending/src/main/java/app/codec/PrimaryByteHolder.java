/*
 * ByteHolderBase subclass adding a public byte array; the lock and flag go upward.
 */
package app.codec;

import holder.ByteHolderBase;

public final class PrimaryByteHolder extends ByteHolderBase {

    public byte[] data;

    public PrimaryByteHolder(final Object lock, boolean holdData) {
        super(lock, holdData);
    }
}
