/*
 * Implements MediaEmbeddingDao on Room: every method wraps its work in a task object and hands it
 * to DBUtil.performSuspending on the shared database. Reads pass isReadOnly=true with no
 * transaction and return whatever the block yields. Writes pass isReadOnly=false inside a
 * transaction. Write methods typed to return Unit replace a finished result with Unit.INSTANCE but
 * pass the COROUTINE_SUSPENDED marker through, so the caller suspends. The two lookups by a list
 * of asset ids build their SQL per call, because the number of placeholders depends on the list's
 * size.
 */
package app.index;

import cn.dalvator.sustream.data.ai.MediaEmbedding;
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

import app.ui.screen.ActionDispatcher;
import app.data.dao.AssetModelTask;
import app.data.dao.InsertionAdapter;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.room.RoomDatabase;

import java.util.List;

public final class MediaEmbeddingDaoImpl implements MediaEmbeddingDao {
    /**
     * Typed as RoomDatabase, although the constructor accepts only SuStreamDatabase_Impl.
     */
    public final RoomDatabase database;
    public final InsertionAdapter helper;

    public MediaEmbeddingDaoImpl(SuStreamDatabase_Impl database) {
        this.database = database;
        this.helper = new InsertionAdapter(10);
    }

    @Override
    public Object countByModel(String modelId, Continuation<? super Integer> continuation) {
        DatabaseQuery query = new DatabaseQuery(modelId, 14);
        // This is a read-only call with no transaction, and the count itself is the return value.
        // The suspend marker is returned instead while the query has not finished.
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object deleteByAsset(long assetId, Continuation<? super Unit> continuation) {
        androidx.compose.foundation.text.b_2 query = new androidx.compose.foundation.text.b_2(assetId, 6);
        // The write runs inside a transaction. COROUTINE_SUSPENDED must be returned unchanged;
        // otherwise the caller would take it for a finished value.
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteByAssetAndModel(long assetId, String modelId, Continuation<? super Unit> continuation) {
        // Takes the model id before the asset id, which is the reverse of this method's parameter
        // order.
        AssetModelTask query = new AssetModelTask(4, modelId, assetId);
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object deleteByModel(String modelId, Continuation<? super Unit> continuation) {
        DatabaseQuery query = new DatabaseQuery(modelId, 13);
        Object result = DBUtil.performSuspending(database, false, true, query, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object getAllByModel(String modelId, Continuation<? super List<MediaEmbedding>> continuation) {
        DatabaseQuery query = new DatabaseQuery(modelId, 12);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getByAssetAndModel(long assetId, String modelId, Continuation<? super MediaEmbedding> continuation) {
        AssetModelTask query = new AssetModelTask(3, modelId, assetId);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getByAssetsAndModel(List<Long> assetIds, String modelId, Continuation<? super List<MediaEmbedding>> continuation) {
        // The SQL is built per call. For three ids it reads "SELECT * FROM media_embedding WHERE
        // asset_id IN (?,?,?) AND model_id = ?", so the model id's placeholder is the fourth, at
        // size + 1.
        StringBuilder sb = new StringBuilder("SELECT * FROM media_embedding WHERE asset_id IN (");
        // For an empty list, size is 0 and nothing is appended between the parentheses.
        int size = assetIds.size();
        androidx.room.util.StringUtil.appendPlaceholders(sb, size);
        sb.append(") AND model_id = ");
        sb.append("?");

        String sql = sb.toString();

        // The size used for the placeholders is passed along with the list. The count of ? marks
        // matches the list only if assetIds does not change before the query runs.
        EmbeddingQuery query = new EmbeddingQuery(sql, assetIds, size, modelId, 0);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object getChunksByAssetsAndModel(List<Long> assetIds, String modelId, Continuation<? super List<MediaEmbedding>> continuation) {
        StringBuilder sb = new StringBuilder("SELECT * FROM media_embedding WHERE asset_id IN (");
        int size = assetIds.size();
        androidx.room.util.StringUtil.appendPlaceholders(sb, size);
        sb.append(") AND model_id = ");
        sb.append("?");
        // The ordering covers the whole result, not each asset. Rows of different assets that
        // share a chunk_index therefore sit together in an unspecified order.
        sb.append(" ORDER BY chunk_index ASC");

        String sql = sb.toString();

        EmbeddingQuery query = new EmbeddingQuery(sql, assetIds, size, modelId, 1);
        return DBUtil.performSuspending(database, true, false, query, (Continuation) continuation);
    }

    @Override
    public Object upsert(MediaEmbedding embedding, Continuation<? super Long> continuation) {
        ActionDispatcher action = new ActionDispatcher(17, this, embedding);
        // Unlike upsertAll, the block's result is returned as is, so the caller receives the Long
        // it yields.
        return DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
    }

    @Override
    public Object upsertAll(List<MediaEmbedding> embeddings, Continuation<? super Unit> continuation) {
        ActionDispatcher action = new ActionDispatcher(16, this, embeddings);
        Object result = DBUtil.performSuspending(database, false, true, action, (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
