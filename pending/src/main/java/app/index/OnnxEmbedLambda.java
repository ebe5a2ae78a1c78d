/*
 * Runs one image embedding on an ONNX Runtime session. The flat float input is wrapped as a
 * 1×3×side×side tensor and fed to the session under an input name taken from the session. The
 * first output is then copied into a fixed 512-float array. The tensor and the run result are
 * closed in nested finally blocks, so each is released even when a later step throws. The owning
 * embedder's counter and loaded flag are shared mutable state that every run updates.
 */
package app.index;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Objects;

public final class OnnxEmbedLambda extends db.i_2 implements mb.e_2 {
    public final float[] input;
    public final ClipImageEmbedder model;
    public final OrtSession session;

    public OnnxEmbedLambda(float[] input, ClipImageEmbedder model, OrtSession session, bb.c_2 completion) {
        super(2, completion);
        this.input = input;
        this.model = model;
        this.session = session;
    }

    @Override
    public final bb.c_2 create(Object obj, bb.c_2 completion) {
        ClipImageEmbedder model = this.model;
        return new OnnxEmbedLambda(this.input, model, this.session, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnnxEmbedLambda) create((xb.x) obj, (bb.c_2) obj2)).invokeSuspend(xa.y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            xa.k_2.c(obj);
            FloatBuffer buffer = FloatBuffer.wrap(this.input);
            // The input is a square RGB image in CHW layout.
            long side = (long) Math.sqrt(this.input.length / 3.0);
            // For a 196608-float input, length/3 is 65536 and side is 256, so the shape is [1, 3,
            // 256, 256]; for a non-square length the root is truncated toward zero.
            OnnxTensor tensor = OnnxTensor.createTensor(this.model.environment, buffer, new long[]{1, 3, side, side});
            try {
                String inputName = (String) ya.r_2.E(this.session.getInputNames());
                long start = System.currentTimeMillis();
                OrtSession.Result result = this.session.run(Collections.singletonMap(inputName, tensor));
                long duration = System.currentTimeMillis() - start;
                // The owner's counter goes up after every completed run, not only on retries.
                this.model.retryCount++;
                int count = this.model.retryCount;
                if (count > 20 && count % 100 == 0) {
                    long avg = duration / count;
                }
                try {
                    OnnxValue outputTensor = result.get(0);
                    OnnxTensor resultTensor = (OnnxTensor) outputTensor;
                    // The result always has 512 entries: a shorter output leaves trailing zeros,
                    // and a longer one is cut after index 511.
                    float[] returnFloats = new float[512];
                    Object value = resultTensor.getValue();
                    // Three output layouts are handled: a batched 2D array gives its first row, a
                    // flat float array is copied directly, and anything else is read from the
                    // tensor's float buffer.
                    if ((value instanceof Object[]) && ((Object[]) value).length > 0 && (((Object[]) value)[0] instanceof float[])) {
                        float[] raw = (float[]) ((Object[]) value)[0];
                        System.arraycopy(raw, 0, returnFloats, 0, Math.min(512, raw.length));
                    } else if (value instanceof float[]) {
                        float[] raw2 = (float[]) value;
                        System.arraycopy(raw2, 0, returnFloats, 0, Math.min(512, raw2.length));
                    } else {
                        FloatBuffer buf = resultTensor.getFloatBuffer();
                        int copyLen = Math.min(512, buf.remaining());
                        buf.rewind();
                        for (int i = 0; i < copyLen; i++) {
                            returnFloats[i] = buf.get();
                        }
                    }
                    // Only the first run that reaches this point enters the block, because the
                    // block sets loaded before anything else.
                    if (!this.model.loaded) {
                        this.model.loaded = true;
                        for (int i2 = 0; i2 < 512; i2++) {
                            float element = returnFloats[i2];
                        }
                        float maxAbs = Math.abs(returnFloats[0]);
                        for (int i2 = 1; i2 < 512; i2++) {
                            maxAbs = Math.max(maxAbs, Math.abs(returnFloats[i2]));
                        }
                        Float f = new Float(maxAbs);

                        Objects.toString(resultTensor.getInfo());
                        ya.r_2.i0(ya.q.O(returnFloats)).toString();
                    }
                    return returnFloats;
                } finally {
                    result.close();
                }
            } finally {
                tensor.close();
            }
        } catch (OrtException e) {
            // OrtException is rethrown unchecked, so invokeSuspend keeps its signature with no
            // declared exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
