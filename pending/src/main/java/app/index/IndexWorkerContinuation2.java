/*
 * Holds the resume state of a suspended IndexWorker.scanExternalStorage call. When resumed, it
 * stores the incoming result, sets the top bit of label to mark a resumption, and calls
 * scanExternalStorage again with itself as the continuation.
 */
package app.index;

import cn.dalvator.sustream.data.ai.IndexWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// --- app.index.IndexWorkerContinuation2 ---
public final class IndexWorkerContinuation2 extends ContinuationImpl {
	public Object result;
	public int label;
	public final IndexWorker worker;

	public IndexWorkerContinuation2(IndexWorker indexWorker, ContinuationImpl continuationImpl) {
		super(continuationImpl);
		this.worker = indexWorker;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.worker.scanExternalStorage(null, this);
	}
}
