/*
 * Keeps the state of DocIndexWorker.indexDocuments alive between suspension points: the DAOs, the
 * asset, id and chunk iterators, the error, total and processed counters, and the current asset,
 * file, content and chunk all live in these fields. The label field records where to resume. On
 * resumption, invokeSuspend stores the incoming result, sets the sign bit of label and calls
 * indexDocuments again with this same object.
 */
package app.index;

import cn.dalvator.sustream.data.ai.DocIndexWorker;
import cn.dalvator.sustream.data.ai.MediaAsset;
import cn.dalvator.sustream.data.ai.MediaAssetDao;
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao;
import clustering.ModelLoader;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import v8.e_2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Continuation state machine for DocIndexWorker.indexDocuments.
 */
public final class DocIndexContinuation extends ContinuationImpl {
    public final DocIndexWorker worker;
    public ModelLoader modelLoader;
    public List assets;
    public MediaAssetDao assetDao;
    public List pending;
    public int errors;
    public int total;
    public int processed;
    public List batch;
    public MediaEmbeddingDao embeddingDao;
    public List ids;
    public Iterator idIterator;
    public e_2 store;
    public List docs;
    public MediaAsset asset;
    public File file;
    public String content;
    public List chunks;
    public Iterator assetIterator;
    public Chunk chunk;
    public Iterator chunkIterator;
    public Object result;
    public int label;

    public DocIndexContinuation(DocIndexWorker worker, ContinuationImpl $completion) {
        super($completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // In the Kotlin coroutine convention, the sign bit marks a resumed call, and the remaining
        // bits of label give the resume point.
        this.label |= Integer.MIN_VALUE;
        return worker.indexDocuments(this);
    }
}
