/*
 * Turns one video source into a BitmapDrawable. decodeFrame points a fresh MediaMetadataRetriever
 * at the source through setRetrieverSource and reads rotation-aware dimensions from its metadata.
 * It then derives a target size and a frame time from the options, and fetches a frame by index,
 * by time with scaling, or by time unscaled. scaleFrame brings that bitmap to the target size and
 * config where needed, and the result is wrapped with a flag marking it inexact. The retriever
 * lives for one call and is closed in a finally block, and any exception leaves decodeFrame as the
 * original throwable.
 */
package app.video;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.gms.internal.play_billing.b1_2;

import kotlin.coroutines.Continuation;

import decode.AssetSource;
import decode.DecodedFrame;
import decode.DecodeRequest;
import decode.FrameDecoder;
import decode.ResourceSource;
import decode.UriSource;

import image.DrawableValue;
import image.OptionReader;

import io.FileHandle;
import io.FileSystem;

import java.io.IOException;

import math.MathUtils;

import media.FileDescriptorSource;

import app.request.DecodeOptions;
import app.request.ImageRequestDefaults;
import app.request.RequestDefaults;

import size.Dimension;
import size.PixelSize;
import size.ScaleMode;
import size.TargetSize;

import source.ChangeCounter;

import text.StringExtensions;

import util.RoomBuilder;

/**
 * A decoder that uses MediaMetadataRetriever to decode a video frame.
 */
public final class VideoFrameDecoder implements FrameDecoder {
    public final DecodeRequest source;
    /**
     * Supplies the target size, scale, scale mode and context, and the option values read through
     * OptionReader.
     */
    public final DecodeOptions options;

    public VideoFrameDecoder(DecodeRequest source, DecodeOptions options) {
        this.source = source;
        this.options = options;
    }

    /**
     * Runs to completion on the calling thread and returns the DecodedFrame itself, or throws.
     */
    @Override
    public final Object decodeFrame(Continuation completion) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Must come first, because every extractMetadata and frame call below reads from
                // the source set here.
                this.setRetrieverSource(retriever, this.source);
                // 24: rotation, 18: width, 19: height; width and height swap for a rotated video
                String rotationDegrees = retriever.extractMetadata(24);
                Integer parsed;
                // A missing or non-numeric rotation counts as 0, so the dimensions are read
                // unswapped; width and height fall back to 0 in the same way.
                int rotation = rotationDegrees != null && (parsed = StringExtensions.toIntOrNull(rotationDegrees)) != null ? parsed : 0;
                int srcWidth;
                int srcHeight;
                // Example: for a 1920x1080 stream tagged 90, width is read from the height key,
                // which gives a 1080x1920 source.
                if (rotation != 90 && rotation != 270) {
                    String widthText = retriever.extractMetadata(18);
                    srcWidth = widthText != null && (parsed = StringExtensions.toIntOrNull(widthText)) != null ? parsed : 0;
                    String heightText = retriever.extractMetadata(19);
                    srcHeight = heightText != null && (parsed = StringExtensions.toIntOrNull(heightText)) != null ? parsed : 0;
                } else {
                    String widthText = retriever.extractMetadata(19);
                    srcWidth = widthText != null && (parsed = StringExtensions.toIntOrNull(widthText)) != null ? parsed : 0;
                    String heightText = retriever.extractMetadata(18);
                    srcHeight = heightText != null && (parsed = StringExtensions.toIntOrNull(heightText)) != null ? parsed : 0;
                }

                TargetSize dstSize;
                // If either dimension is not above 0, the metadata is missing or unparseable, so
                // scaling is skipped and the target stays ORIGINAL.
                if (srcWidth > 0 && srcHeight > 0) {
                    // packSize returns the target width in the high 32 bits and the target height
                    // in the low 32; the next line unpacks them.
                    long packedSize = RoomBuilder.packSize(srcWidth, srcHeight, this.options.targetSize, this.options.scale, (TargetSize) OptionReader.getOrDefault(this.options, RequestDefaults.transformationsKey));
                    double multiplier = RoomBuilder.computeScale(srcWidth, srcHeight, (int) (packedSize >> 32), (int) (packedSize & 0xffffffffL), this.options.scale);
                    // INEXACT mode never upscales: a multiplier of 2.0 is capped at 1.0 and the
                    // frame keeps the source size, while other modes keep the multiplier.
                    if (this.options.scaleMode == ScaleMode.INEXACT && multiplier > 1.0) {
                        multiplier = 1.0;
                    }
                    // Example: a 1920x1080 source with multiplier 0.5 gives a 960x540 target.
                    int dstWidth = MathUtils.roundToInt(srcWidth * multiplier);
                    int dstHeight = MathUtils.roundToInt(multiplier * srcHeight);
                    RoomBuilder.checkDimension(dstWidth);
                    PixelSize widthSize = new PixelSize(dstWidth);
                    RoomBuilder.checkDimension(dstHeight);
                    PixelSize heightSize = new PixelSize(dstHeight);
                    dstSize = new TargetSize(widthSize, heightSize);
                } else {
                    dstSize = TargetSize.ORIGINAL;
                }

                // An explicit frame time wins. Only when it is negative, which is its default,
                // does a fraction of the duration decide, and failing that, time 0.
                long frameMicros = ((Number) OptionReader.getOrDefault(this.options, DefaultValues.unsetLong)).longValue();
                if (frameMicros < 0L) {
                    double fraction = ((Number) OptionReader.getOrDefault(this.options, DefaultValues.unsetDouble)).doubleValue();
                    if (fraction >= 0.0) {
                        // 9: duration in milliseconds
                        long duration = 0L;
                        String durationText = retriever.extractMetadata(9);
                        if (durationText != null) {
                            Long parsedDuration = StringExtensions.toLongOrNull(durationText);
                            if (parsedDuration != null) {
                                duration = parsedDuration;
                            }
                        }
                        long microsPerMilli = 1000;
                        // Example: fraction 0.25 of an 8000 ms video gives 2000 ms, or 2,000,000
                        // microseconds. Missing duration metadata leaves 0, so any fraction picks
                        // time 0.
                        frameMicros = MathUtils.roundToLong(fraction * duration) * microsPerMilli;
                    } else {
                        frameMicros = 0L;
                    }
                }

                Dimension width = dstSize.width;
                Dimension height = dstSize.height;
                Bitmap frame;
                // A frame index of 0 or more takes precedence over both the time and the target
                // size; the frame comes back unscaled and scaleFrame does the sizing.
                if (((Number) OptionReader.getOrDefault(this.options, DefaultValues.unsetInt)).intValue() >= 0) {
                    int frameIndex = ((Number) OptionReader.getOrDefault(this.options, DefaultValues.unsetInt)).intValue();
                    Bitmap.Config config = (Bitmap.Config) OptionReader.getOrDefault(this.options, ImageRequestDefaults.decoderKey);
                    MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
                    params.setPreferredConfig(config);
                    frame = retriever.getFrameAtIndex(frameIndex, params);
                    // an unscaled frame gives the source size
                    if (frame != null) {
                        srcWidth = frame.getWidth();
                        srcHeight = frame.getHeight();
                    }
                } else if (width instanceof PixelSize && height instanceof PixelSize) {
                    // Both target dimensions are in pixels here. The retrieval option comes from
                    // the twoValue key and is passed to the retriever unchanged.
                    int option = ((Number) OptionReader.getOrDefault(this.options, DefaultValues.twoValue)).intValue();
                    Bitmap.Config config = (Bitmap.Config) OptionReader.getOrDefault(this.options, ImageRequestDefaults.decoderKey);
                    MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
                    params.setPreferredConfig(config);
                    // The retriever scales the frame itself, so srcWidth and srcHeight keep the
                    // metadata values.
                    frame = retriever.getScaledFrameAtTime(frameMicros, option, ((PixelSize) width).pixels, ((PixelSize) height).pixels, params);
                } else {
                    int option = ((Number) OptionReader.getOrDefault(this.options, DefaultValues.twoValue)).intValue();
                    Bitmap.Config config = (Bitmap.Config) OptionReader.getOrDefault(this.options, ImageRequestDefaults.decoderKey);
                    MediaMetadataRetriever.BitmapParams params = new MediaMetadataRetriever.BitmapParams();
                    params.setPreferredConfig(config);
                    // Fetched by time at its own size; its dimensions replace the metadata values,
                    // which may have been 0.
                    frame = retriever.getFrameAtTime(frameMicros, option, params);
                    if (frame != null) {
                        srcWidth = frame.getWidth();
                        srcHeight = frame.getHeight();
                    }
                }

                // A null frame from any of the three branches ends decoding; the message reports
                // frameMicros even when a frame index was used.
                if (frame == null) {
                    String message = ("Failed to decode frame at " + frameMicros + " microseconds.").toString();
                    throw new IllegalStateException(message);
                }

                // scaleFrame may recycle frame and return a new bitmap, so only scaledBitmap is
                // used from here on.
                Bitmap scaledBitmap = this.scaleFrame(frame, dstSize);
                // Example: if computeScale from the 1920x1080 source to a 960x540 bitmap returns
                // 0.5, the result is marked inexact. An unknown source size is marked inexact as
                // well.
                boolean inexact = srcWidth <= 0 || srcHeight <= 0 || RoomBuilder.computeScale(srcWidth, srcHeight, scaledBitmap.getWidth(), scaledBitmap.getHeight(), this.options.scale) < 1.0;
                Resources resources = this.options.context.getResources();
                DrawableValue image = OptionReader.asImage(new BitmapDrawable(resources, scaledBitmap));
                DecodedFrame decodedFrame = new DecodedFrame(image, inexact);
                return decodedFrame;
            } finally {
                // Runs on success and on failure, so the retriever is released either way.
                retriever.close();
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as an IOException from setRetrieverSource,
            // unchanged, since this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns bitmap untouched unless it must be redrawn. That happens for a hardware bitmap when
     * the request's config is not hardware, or, outside INEXACT mode, for any bitmap whose
     * multiplier to the target is not exactly 1.0. A target dimension that is not in pixels falls
     * back to the bitmap's own size on that axis.
     */
    public final Bitmap scaleFrame(Bitmap bitmap, TargetSize size) {
        Dimension height = size.height;
        Dimension width = size.width;
        Bitmap.Config config = bitmap.getConfig();
        Bitmap.Config hardware = Bitmap.Config.HARDWARE;
        DecodeOptions options = this.options;
        if (config == hardware && ImageRequestDefaults.bitmapConfig(options) != hardware
                || options.scaleMode != ScaleMode.INEXACT && RoomBuilder.computeScale(bitmap.getWidth(), bitmap.getHeight(),
                width instanceof PixelSize ? ((PixelSize) width).pixels : bitmap.getWidth(),
                height instanceof PixelSize ? ((PixelSize) height).pixels : bitmap.getHeight(), options.scale) != 1.0) {
            float scale = (float) RoomBuilder.computeScale(bitmap.getWidth(), bitmap.getHeight(),
                    width instanceof PixelSize ? ((PixelSize) width).pixels : bitmap.getWidth(),
                    height instanceof PixelSize ? ((PixelSize) height).pixels : bitmap.getHeight(), options.scale);
            // Example: a scale of 0.3 on a 1000x500 bitmap gives a 300x150 bitmap.
            int dstWidth = MathUtils.ceilToInt(bitmap.getWidth() * scale);
            int dstHeight = MathUtils.ceilToInt(bitmap.getHeight() * scale);
            // a hardware bitmap cannot be drawn into, so ARGB_8888 is used instead
            Bitmap.Config newConfig = (Bitmap.Config) OptionReader.getOrDefault(options, ImageRequestDefaults.decoderKey) == hardware ? Bitmap.Config.ARGB_8888
                    : (Bitmap.Config) OptionReader.getOrDefault(options, ImageRequestDefaults.decoderKey);
            Paint paint = new Paint(3);
            Bitmap newBitmap = Bitmap.createBitmap(dstWidth, dstHeight, newConfig);
            Canvas canvas = new Canvas(newBitmap);
            // Scaling the canvas before drawing at the origin maps the whole source onto the new
            // bitmap in one draw.
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            // The input is recycled once drawn, so the caller must use only the returned bitmap.
            // When nothing changes, the same object comes back unrecycled.
            bitmap.recycle();
            return newBitmap;
        }
        return bitmap;
    }

    /**
     * Tries the source kinds in a fixed order: an in-memory MediaDataSource, an asset, a URI, a
     * resource, then a file from the request's file system. The first match sets the data source
     * and returns.
     */
    public final void setRetrieverSource(MediaMetadataRetriever retriever, DecodeRequest data) throws IOException {
        ChangeCounter metadata = data.getSource();
        if (metadata instanceof MediaDataSourceContent) {
            retriever.setDataSource(((MediaDataSourceContent) metadata).dataSource);
            return;
        }
        DecodeOptions options = this.options;
        if (metadata instanceof AssetSource) {
            // An asset can be one region of a larger file, so the descriptor's start offset and
            // length bound what the retriever reads.
            AssetFileDescriptor assetFileDescriptor = options.context.getAssets().openFd(((AssetSource) metadata).assetFileName);
            try {
                retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    b1_2.m(assetFileDescriptor, e);
                }
            }
            assetFileDescriptor.close();
            return;
        }
        if (metadata instanceof UriSource) {
            retriever.setDataSource(options.context, Uri.parse(((UriSource) metadata).uri.value));
            return;
        }
        if (metadata instanceof ResourceSource) {
            ResourceSource resource = (ResourceSource) metadata;
            retriever.setDataSource("android.resource://" + resource.packageName + "/" + resource.resId);
            return;
        }
        // Only the system file system gets a plain path. Any other file system is read through a
        // read-only handle wrapped as a media data source.
        if (data.getFileSystem() == FileSystem.SYSTEM) {
            retriever.setDataSource(data.file().toFile().getPath());
            return;
        }
        FileHandle handle = data.getFileSystem().openReadOnly(data.file());
        retriever.setDataSource(new FileDescriptorSource(handle));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
