/*
 * Returns null for a result whose MIME type is null or lacks the video/ prefix; a match builds the
 * decoder from that result's request and the options as given.
 */
package app.video;

import decode.DecoderFactory;
import decode.FrameDecoder;

import app.image.CacheConfig;

import app.request.DecodeOptions;

import text.StringExtensions;

/**
 * Creates a VideoFrameDecoder for results whose MIME type starts with "video/".
 */
public final class VideoDecoderFactory implements DecoderFactory {
    @Override
    public final FrameDecoder create(CacheConfig result, DecodeOptions options) {
        String mimeType = result.mimeType;
        return mimeType != null && StringExtensions.startsWith(mimeType, "video/", false) ? new VideoFrameDecoder(result.request, options) : null;
    }
}
