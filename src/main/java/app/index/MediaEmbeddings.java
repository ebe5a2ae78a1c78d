/*
 * Turns a media document into a 3×256×256 planar float array of RGB values between 0 and 1, or
 * returns null when the file is missing, unreadable or cannot be decoded. A video contributes one
 * extracted frame. An image is decoded with power-of-two subsampling, turned upright from its EXIF
 * orientation and scaled to 256×256. In both cases bitmapToChannelFloats then unpacks the pixels.
 */
package app.index;

public abstract class MediaEmbeddings{

    public static final java.util.Set<String> videoExtensions
            = kotlin.collections.SetsKt.setOf(new String[]{
            "", "", "", "",
            "", "", "", "", "", ""});

    public static float[] loadMediaFeatures(final app.documents.SafDocument doc){
        final String mime = doc.getMimeType();
        boolean isVideo;
        // The MIME type decides when present; only without one is the lowercased text after the
        // last dot checked against videoExtensions.
        if(mime != null) isVideo = mime.startsWith("video/");
        else{
            final String ext = kotlin.text.StringsKt.substringAfterLast(doc.getName(),'.',"").toLowerCase(java.util.Locale.ROOT);
            isVideo = videoExtensions.contains(ext);
        }

        if(isVideo){
            final String path = doc.getPath();
            final java.io.File file = new java.io.File(path);
            if(!file.exists() || !file.canRead()) return null;
            final android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try{
                retriever.setDataSource(path);
                // Frame times are in microseconds: first the sync frame nearest one second, then
                // the one nearest zero, then the retriever's default frame.
                android.graphics.Bitmap frame = retriever.getFrameAtTime(1_000_000L,android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if(frame == null) frame = retriever.getFrameAtTime(0L,android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if(frame == null) frame = retriever.getFrameAtTime();
                if(frame == null) return null;
                final android.graphics.Bitmap resized = android.graphics.Bitmap.createScaledBitmap(frame,256,256,true);
                final float[] out = bitmapToChannelFloats(resized);
                // createScaledBitmap can hand back its source when that is already 256×256, so the
                // frame is recycled only when a new bitmap was made.
                if(resized != frame) frame.recycle();
                resized.recycle();
                return out;
            }catch(final Exception e){
                return null;
            }finally{
                try{retriever.release();}catch(final Exception ignored){}
            }
        }

        final String path = doc.getPath();
        final java.io.File file = new java.io.File(path);
        if(!file.exists() || !file.canRead()) return null;

        // EXIF 方向
        int exifOri = android.media.ExifInterface.ORIENTATION_NORMAL;
        // If the EXIF data cannot be read, orientation stays normal and the image is used as
        // stored.
        try{
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
            exifOri = exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
        }catch(final Exception ignored){}

        // 仅解码尺寸
        final android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path,bounds);
        final int srcW = bounds.outWidth;
        final int srcH = bounds.outHeight;
        // Non-positive bounds mean the file did not decode as an image, so nothing further is
        // attempted.
        if(srcW <= 0 || srcH <= 0) return null;

        final android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;

        // 大图按 2 的幂降采样, 两边都不低于 256
        if((long)srcW * srcH > 4_000L * 4_000L || srcW > 1024 || srcH > 1024){
            // Halving stops as soon as either side would fall below 256. A 4000×3000 image goes
            // through 2000×1500, 1000×750 and 500×375, then stops at a width of 250, so
            // inSampleSize is 8. A 2000×300 image stops at the first height halving with
            // inSampleSize 1.
            int inSample = 1;
            int w = srcW, h = srcH;
            while(true){
                w /= 2;
                if(w < 256) break;
                h /= 2;
                if(h < 256) break;
                inSample *= 2;
            }
            opts.inSampleSize = inSample;
        }else opts.inSampleSize = 1;

        final android.graphics.Bitmap decoded = android.graphics.BitmapFactory.decodeFile(path,opts);
        if(decoded == null) return null;

        // 按 EXIF 方向旋转/翻转
        android.graphics.Bitmap oriented = decoded;
        final android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Transpose and transverse each combine a quarter turn with a horizontal mirror; any other
        // value leaves the matrix as identity.
        switch(exifOri){
            case android.media.ExifInterface.ORIENTATION_ROTATE_90->matrix.postRotate(90f);
            case android.media.ExifInterface.ORIENTATION_ROTATE_180->matrix.postRotate(180f);
            case android.media.ExifInterface.ORIENTATION_ROTATE_270->matrix.postRotate(270f);
            case android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL->matrix.postScale(-1f,1f);
            case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL->matrix.postScale(1f,-1f);
            case android.media.ExifInterface.ORIENTATION_TRANSPOSE->{
                matrix.postRotate(90f);
                matrix.postScale(-1f,1f);
            }
            case android.media.ExifInterface.ORIENTATION_TRANSVERSE->{
                matrix.postRotate(270f);
                matrix.postScale(-1f,1f);
            }
            default -> {}
        }
        // Only orientation codes 2 through 8 need a transformed copy; normal and undefined values
        // keep the decoded bitmap.
        if(exifOri >= android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                && exifOri <= android.media.ExifInterface.ORIENTATION_ROTATE_270){
            oriented = android.graphics.Bitmap.createBitmap(decoded,0,0,
                    decoded.getWidth(),decoded.getHeight(),matrix,true);
            if(oriented != decoded) decoded.recycle();
        }

        // 最终 256×256 双线性插值
        android.graphics.Bitmap resized = android.graphics.Bitmap.createScaledBitmap(oriented,256,256,true);
        if(oriented != decoded) decoded.recycle();
        if(resized != oriented) oriented.recycle();

        final float[] out = bitmapToChannelFloats(resized);
        resized.recycle();
        return out;
    }

    /**
     * Reads the top-left 256×256 pixels, so the bitmap must be at least that size. Red, green and
     * blue each fill a 65536-float plane in that order, and alpha is dropped. A pixel 0xFF804020
     * gives 128/255 ≈ 0.502, 64/255 ≈ 0.251 and 32/255 ≈ 0.125.
     */
    public static float[] bitmapToChannelFloats(final android.graphics.Bitmap bmp){
        final float[] out = new float[3 * 256 * 256];
        final int[] pixels = new int[256 * 256];
        bmp.getPixels(pixels,0,256,0,0,256,256);
        for(int i = 0; i < pixels.length; ++i){
            final int p = pixels[i];
            out[i]                    = ((p >> 16) & 0xFF) / 255.0f; // R
            out[256 * 256 + i]        = ((p >>  8) & 0xFF) / 255.0f; // G
            out[2 * 256 * 256 + i]    = ((p      ) & 0xFF) / 255.0f; // B
        }
        return out;
    }
}
