/*
 * Turns one in-memory input into a fetch result, with kind choosing how data is read: 0 Bitmap, 1
 * byte array, 2 ByteBuffer, 3 Drawable, and any other value a MediaDataSource. Bitmaps and
 * drawables become an ImageFetchResult holding an image; bytes, buffers and media become a
 * ClusterResult wrapping an s_2 built on a readable source and options.f. Every branch reports
 * MEMORY as source except the media one, which reports DISK.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaDataSource;

import i6.k_2;

import java.nio.ByteBuffer;

import l6.s_2;

import oc.m0_2;
import oc.t;

import app.request.n_2;

public final class ImageResultFactory implements ClusterRequest {

    /**
     * Must agree with the runtime type of data, or create() fails with ClassCastException.
     */
    public final int kind;

    public final Object data;

    public final n_2 options;

    public ImageResultFactory(Object obj, n_2 options, int kind) {
        this.kind = kind;
        this.data = obj;
        this.options = options;
    }

    @Override
    public final Object create() {
        int kind = this.kind;
        boolean isVector = false;
        // Shared default; only the MediaDataSource branch replaces it.
        l6.h dataSource = l6.h.MEMORY;
        n_2 options = this.options;
        Object obj = this.data;
        switch (kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                Resources resources = options.a.getResources();
                k_2 bitmapImage = i6.n_2.c(new BitmapDrawable(resources, bitmap));
                return new ImageFetchResult(bitmapImage, false, dataSource);
            case 1:
                oc.k_2 bytesBuffer = new oc.k_2();
                byte[] bytes = (byte[]) obj;
                // Bytes go into a fresh oc.k_2 buffer, and s_2 gets null as its third argument
                // where the buffer and media cases pass metadata.
                bytesBuffer.write(bytes, 0, bytes.length);
                t fileSystem = options.f;
                s_2 bytesSource = new s_2(bytesBuffer, fileSystem, null);
                return new ClusterResult(bytesSource, null, dataSource);
            case 2:
                ByteBuffer buffer = (ByteBuffer) obj;
                ByteBufferSource byteSource = new ByteBufferSource(buffer);
                m0_2 bufferedSource = new m0_2(byteSource);
                t fileSystem2 = options.f;
                // Source and metadata take the same buffer; ByteBufferSource reads through its own
                // slice, so reading does not move this buffer's position.
                l6.f_2 metadata = new l6.f_2(buffer);
                s_2 fetcher = new s_2(bufferedSource, fileSystem2, metadata);
                return new ClusterResult(fetcher, null, dataSource);
            case 3:
                Drawable drawable = (Drawable) obj;
                Bitmap.Config[] configs = w6.h.a;
                // Only a VectorDrawable is rasterized; other drawables are wrapped as they are and
                // reported with isSampled false.
                if (drawable instanceof VectorDrawable) {
                    isVector = true;
                }
                Drawable bitmapDrawable = drawable;
                if (isVector) {
                    // Rasterizes at the size from s6.i_2.a(options) with options.b and options.c,
                    // passing true when options.d is INEXACT.
                    Bitmap converted = f7.a_2.k(drawable, s6.i_2.a(options), options.b, options.c, options.d == t6.d_2.INEXACT);
                    Resources resources2 = options.a.getResources();
                    bitmapDrawable = new BitmapDrawable(resources2, converted);
                }
                k_2 drawableImage = i6.n_2.c(bitmapDrawable);
                // isVector doubles as the sampled flag, so converted vectors are reported as
                // sampled.
                return new ImageFetchResult(drawableImage, isVector, dataSource);
            default:
                MediaDataSource mediaSource = (MediaDataSource) obj;
                x6.b_2 sourceAdapter = new x6.b_2(mediaSource);
                m0_2 mediaBufferedSource = new m0_2(sourceAdapter);
                t fileSystem3 = options.f;
                x6.c_2 mediaMetadata = new x6.c_2(mediaSource);
                s_2 mediaFetcher = new s_2(mediaBufferedSource, fileSystem3, mediaMetadata);
                dataSource = l6.h.DISK;
                return new ClusterResult(mediaFetcher, null, dataSource);
        }
    }
}
