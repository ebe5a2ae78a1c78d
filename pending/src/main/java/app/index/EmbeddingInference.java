/*
 * Runs a text encoder on one sequence of token ids inside a coroutine and returns a 512-float
 * embedding. create and invoke build a fresh instance that carries the same ids, encoder and
 * session, and invokeSuspend does the work. It wraps the ids in a 1×77 long tensor, runs the
 * session with that tensor as its only input, and copies the first output into a new array. The
 * encoder's loaded flag is shared by every instance and is set the first time any of them produces
 * an embedding. An OrtException from the runtime is rethrown unchanged.
 */
package app.index;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

// --- app.index.EmbeddingInference ---
public final class EmbeddingInference extends SuspendLambda implements Function2 {
	public final long[] inputIds;
	public final OnnxTextEncoder model;
	public final OrtSession session;

	public EmbeddingInference(long[] jArr, OnnxTextEncoder onnxTextEncoder, OrtSession ortSession, Continuation continuation) {
		super(2, continuation);
		this.inputIds = jArr;
		this.model = onnxTextEncoder;
		this.session = ortSession;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		OnnxTextEncoder model = this.model;
		OrtSession session = this.session;
		return new EmbeddingInference(this.inputIds, model, session, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((EmbeddingInference) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		OrtSession ortSession = this.session;
		// Rethrows at once if the coroutine was resumed with a failure, before any tensor is
		// created.
		ResultKt.throwOnFailure(obj);
		try {
			// A 1×77 shape is one batch row of 77 ids, so inputIds is expected to hold 77 values.
			OnnxTensor createTensor = OnnxTensor.createTensor(this.model.env, LongBuffer.wrap(this.inputIds), new long[]{1, 77});
			try {
				String str = (String) ya.r_2.E(ortSession.getInputNames());
				Map<String, OnnxTensor> map = Collections.singletonMap(str, createTensor);
				// The map has a single entry, so the model receives exactly one named input.
				OrtSession.Result run = ortSession.run(map);
				try {
					OnnxValue onnxValue = run.get(0);
					onnxValue.getClass();
					OnnxTensor onnxTensor = (OnnxTensor) onnxValue;
					// Shorter outputs leave trailing zeros and longer ones are cut off, so a
					// [1][768] result keeps only the first 512 values of row 0.
					float[] fArr = new float[512];
					Object value = onnxTensor.getValue();
					if ((value instanceof Object[]) && ((Object[]) value).length != 0 && (((Object[]) value)[0] instanceof float[])) {
						float[] fArr2 = (float[]) ((Object[]) value)[0];
						System.arraycopy(fArr2, 0, fArr, 0, Math.min(512, fArr2.length));
					} else if (value instanceof float[]) {
						float[] fArr3 = (float[]) value;
						System.arraycopy(fArr3, 0, fArr, 0, Math.min(512, fArr3.length));
					} else {
						FloatBuffer floatBuffer = onnxTensor.getFloatBuffer();
						int min = Math.min(512, floatBuffer.remaining());
						// The count is taken from remaining() before the rewind, and reading then
						// starts at position 0.
						floatBuffer.rewind();
						for (int i = 0; i < min; i++) {
							fArr[i] = floatBuffer.get();
						}
					}
					// One-time diagnostics over the first embedding produced
					if (!this.model.loaded) {
						this.model.loaded = true;
						for (int i2 = 0; i2 < 512; i2++) {
							float f = fArr[i2];
						}
						float abs = Math.abs(fArr[0]);
						for (int i3 = 1; i3 < 512; i3++) {
							abs = Math.max(abs, Math.abs(fArr[i3]));
						}
						Float f2 = new Float(abs);
						Objects.toString(onnxTensor.getInfo());
						ya.r_2.i0(ya.q.O(fArr)).toString();
					}
					// fArr is a separate Java array, so it stays valid after the result and the
					// input tensor are closed below.
					return fArr;
				} finally {
					run.close();
				}
			} finally {
				createTensor.close();
			}
		} catch (OrtException e) {
			// sneakyThrow never returns; the throw keyword only lets this branch end without a
			// return value.
			throw sneakyThrow(e);
		}
	}

	// Lets the checked OrtException propagate unchanged, as it does from Kotlin
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
