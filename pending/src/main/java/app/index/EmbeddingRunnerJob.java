/*
 * Turns one sequence of token ids into a float vector with an ONNX session. invokeSuspend builds
 * three [1, n] int64 tensors (ids, attention mask, all-zero token types) and binds them to the
 * session's inputs by name or else by position. It then runs the session and mean-pools the first
 * output with the mask through OnnxDocEngine.meanPool. create and invoke let the job run as a
 * two-argument coroutine block.
 */
package app.index;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import app.function.Function2;
import collections.CollectionUtils;
import kotlin.coroutines.Continuation;
import db.SuspendLambda;
import runtime.ResultKt;
import runtime.Unit;
import text.StringUtils;

import java.nio.LongBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class EmbeddingRunnerJob extends SuspendLambda implements Function2 {
    public final OnnxDocEngine $e;
    public final long[] $ids;
    public final OrtSession $session;

    public EmbeddingRunnerJob(long[] ids, OnnxDocEngine onnxDocEngine, OrtSession ortSession, Continuation continuation) {
        super(2, continuation);
        this.$ids = ids;
        this.$e = onnxDocEngine;
        this.$session = ortSession;
    }

    /**
     * Copies the captured ids, engine and session into a new job bound to the given continuation;
     * the first argument is unused.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmbeddingRunnerJob(this.$ids, this.$e, this.$session, continuation);
    }

    /**
     * Builds a job for this call and starts it at once with Unit as the resumed value.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EmbeddingRunnerJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // db.ContinuationImpl
    public final Object invokeSuspend(Object object) {
        float[] meanPool;
        // A job resumed with a failure rethrows it before any tensor exists.
        ResultKt.throwOnFailure(object);
        try {
        long[] ids = this.$ids;
        long[] shape = {1, ids.length};
        OrtEnvironment ortEnvironment = this.$e.env;
        OnnxTensor inputIdsTensor = OnnxTensor.createTensor(ortEnvironment, LongBuffer.wrap(ids), shape);
        int length = ids.length;
        long[] attentionMask = new long[length];
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            // Id 0 counts as padding: ids [101, 2023, 0, 0] give mask [1, 1, 0, 0], and this same
            // array is later passed to meanPool.
            attentionMask[i] = ids[i] != 0 ? 1L : 0L;
            i++;
        }
        OnnxTensor attentionMaskTensor = OnnxTensor.createTensor(ortEnvironment, LongBuffer.wrap(attentionMask), shape);
        int length2 = ids.length;
        long[] tokenTypeIds = new long[length2];
        for (int j = 0; j < length2; j++) {
            tokenTypeIds[j] = 0;
        }
        OnnxTensor tokenTypeTensor = OnnxTensor.createTensor(ortEnvironment, LongBuffer.wrap(tokenTypeIds), shape);
        try {
            LinkedHashMap inputs = new LinkedHashMap();
            List inputNames = CollectionUtils.toList(this.$session.getInputNames());
            Iterator it = inputNames.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                name.getClass();
                // Matching is case-insensitive by substring and the first test wins, so a name
                // holding both input_ids and token_type gets the ids tensor.
                if (StringUtils.contains(name, "input_ids", true)) {
                    inputs.put(name, inputIdsTensor);
                } else if (StringUtils.contains(name, "attention_mask", true)) {
                    inputs.put(name, attentionMaskTensor);
                } else if (StringUtils.contains(name, "token_type", true)) {
                    inputs.put(name, tokenTypeTensor);
                }
            }
            // No input matched by name: bind tensors by position
            if (inputs.isEmpty()) {
                // Needs at least one declared input; a second and third input get the mask and the
                // token types in declaration order, and any later inputs stay unbound.
                inputs.put(inputNames.get(0), inputIdsTensor);
                if (inputNames.size() > 1) {
                    inputs.put(inputNames.get(1), attentionMaskTensor);
                }
                if (inputNames.size() > 2) {
                    inputs.put(inputNames.get(2), tokenTypeTensor);
                }
            }
            OrtSession.Result result = this.$session.run(inputs);
            try {
                OnnxValue output = result.get(0);
                output.getClass();
                // The output is pooled before result.close() runs in the finally block, because
                // the output belongs to result.
                meanPool = OnnxDocEngine.meanPool(this.$e, (OnnxTensor) output, attentionMask);
            } finally {
                result.close();
            }
            inputIdsTensor.close();
            attentionMaskTensor.close();
            tokenTypeTensor.close();
            return meanPool;
        } catch (Throwable th) {
            inputIdsTensor.close();
            attentionMaskTensor.close();
            tokenTypeTensor.close();
            throw th;
        }
        } catch (OrtException e) {
            // ONNX Runtime errors leave as an unchecked RuntimeException wrapping the
            // OrtException.
            throw new RuntimeException(e);
        }
    }
}
